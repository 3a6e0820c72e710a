/*
 * Provides an EditText for passwords that shows characters 0 to 255 as asterisks and accepts only
 * ASCII letters and digits. Every constructor installs the masking transformation and the text
 * watcher. The watcher records the inserted text in onTextChanged, and afterTextChanged then
 * checks each inserted character before the cursor. At the first character that fails, rejectInput
 * shows a toast and deletes the whole insertion, so a pasted chunk goes in whole or not at all.
 */
package com.bridenix.yimaotui.personinfo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil;

@SuppressLint("AppCompatCustomView")
public class ZSLPasswordEdittext extends EditText {

    /**
     * Text inserted by the latest change, shared between onTextChanged, afterTextChanged and
     * rejectInput.
     */
    private CharSequence previousText;
    private Context context;

    private String hintText;
    @RequiresApi(api = 21)
    public ZSLPasswordEdittext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
         setTransformationMethod(new MaskingTransformation());
        this.context=context;
        addTextWatcher();
    }
    public ZSLPasswordEdittext(Context context) {
        super(context);
         setTransformationMethod(new MaskingTransformation());
        this.context=context;
        addTextWatcher();
    }

    public ZSLPasswordEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(new MaskingTransformation());
        this.context=context;
        addTextWatcher();
    }

    public ZSLPasswordEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTransformationMethod(new MaskingTransformation());
        this.context=context;
        addTextWatcher();
    }


    /**
     * 输入监听
     */
    private void addTextWatcher(){
        ZSLPasswordEdittext.this.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Keeps only the characters just inserted. Typing "c" after
                // "ab" gives "c", which is what rejectInput cuts off.
                previousText=charSequence.subSequence(start, start + count);
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Every character just inserted before the cursor is checked.
                int currentPosition = getSelectionStart();// 其实就是插入的光标的位置
                if(currentPosition>0){
                    // The loop starts at the cursor minus the insertion length, clamped to 0, so
                    // it assumes the cursor sits just after the inserted text.
                    for(int i=Math.max(currentPosition-previousText.length(),0);i<currentPosition;i++){
                    char currentChar=editable.charAt(i);
                    // The tests run in the order emoji, Chinese, then anything not alphanumeric,
                    // so each character gets the message of the first test it fails.
                    if(containsUnsupportedChar(String.valueOf(currentChar))){
                        rejectInput(editable,"不支持表情");
                        return;
                    }else if(isChinese(String.valueOf(currentChar))){
                        if(previousText==null||previousText.equals("")){
                        }else{
                            rejectInput(editable,"不支持中文");
                            return;
                        }

                    }
                    else if(!isAlphanumeric(currentChar)){
                        LogUtil.info("你好","===="+currentChar);
                        rejectInput(editable,"不支持特殊字符");
                        return;
                    }
                    }
                }

            }
        });
    }
    /**
     * 输入的字符不符合非法不能输入
     * @param editable
     */
    private void rejectInput(Editable editable, String msg) {
        Editable editable1=getText();
        ToastUtil.show(context,msg);
        // Deletes the previousText.length() characters before the cursor. For "abc" followed by
        // "#", that is the range 3 to 4, which leaves "abc". The delete fires this watcher again.
        int end = getSelectionStart();
        // In that second pass previousText is empty, because a delete inserts nothing, so the loop
        // does not run and nothing more is removed.
        editable1.delete(end - previousText.length(), end) ;
    }
    /**
     * 输入的内容是否包含数字，小写字母，大写字母
     * @param currentChar
     * @return
     */
    private   boolean isAlphanumeric(char currentChar) {
        // Only ASCII counts here: full-width digits and letters fail.
        return  currentChar>47&&currentChar<58||//数字字符
                currentChar>64&&currentChar<91||//大写字母
                currentChar>96&&currentChar<123;//小写字母
    }

    /**
     * 判断是否是表情
     * @param str
     * @return True: Str为表情符号时 False: 不是
     */
    public static boolean containsUnsupportedChar(String str) {
        // Scans every char and stops at the first invalid one; an empty string gives false.
        boolean  isFind=false;
        int len=str.length();
        for (int i = 0; i < len; i++) {
            if(!isValidChar(str.charAt(i))){
                isFind=true;
                break;
            }
        }
        return isFind;
    }

    private static boolean isValidChar(char v) {
        // Surrogate halves 0xD800 to 0xDFFF fail, so any character outside the basic plane, such
        // as most emoji, is flagged. Control characters below 0x20 other than NUL, tab, line feed
        // and carriage return are flagged too, as are 0xFFFE and 0xFFFF.
        return v == 0x0000 || v == 0x0009 || v == 0x000A || v == 0x000D ||
                (v >= 0x0020 && v <= 0xD7FF) || (v >= 0xE000 && v <= 0xFFFD) ||
                (v >= 0x010000 && v <= 0x10FFFF);
    }

    /**
     * 判断是否是汉字
     * @param str
     * @return 判断是否是汉字
     */
    private boolean isChinese(String str) {
        // Matches exactly one character in the range, so the whole string must be that single
        // char.
        String regex = "[\u0391-\uFFE5]";
        return   str.matches(regex);
    }

    /**
     * 隐藏和显示内容
     */
    class MaskingTransformation extends ReplacementTransformationMethod {
        @Override
        protected char[] getOriginal() {

            // Lists chars 0 to 255; characters outside this set, such as Chinese, are shown as
            // typed.
            char[] data = new char[256];
            for (char x = 0, i = 0; x < 256; x++, i++) {
                data[i] = x;
            }

            return   data;
        }

        @Override
        protected char[] getReplacement() {
            // Same length as getOriginal, with each position mapping to '*'.
            char[] charss=new char[256];
            for (int i = 0; i < 256 ; i++) {
                charss[i] = '*';
            }
            return charss;
        }





    }

}
