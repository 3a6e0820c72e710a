/*
 * The constructor inflates view_search into this layout, finds the edit field and the clear
 * button, and wires three handlers. A text watcher shows the clear button only while the field
 * holds text. An editor action handler hides the keyboard and passes the text to the
 * KeybordListener. A click handler on the clear button empties the field and tells the listener.
 * The listener is optional and is read each time a handler fires, so it may be set or replaced at
 * any time.
 */
package com.bridenix.library.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenix.library.R;

/**
 * A search box: a text field whose keyboard search key starts the search, and a clear button,
 * shown while there is text, that empties the field.
 */
public class ZSLSearchView extends LinearLayout {

    private final EditText searchEdit;
    private final ImageView clearButton;
    private KeybordListener keybordListener;

    public ZSLSearchView(Context context) {
        this(context, null);
    }

    public ZSLSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        clearButton = (ImageView) findViewById(R.id.search_clear);
        // The watcher reacts only to later changes, so the button's first state is set here.
        clearButton.setVisibility(GONE);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including the clear button's setText(""), which
                // therefore hides the button again.
                clearButton.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action id is accepted, and so is a raw Enter key event from keyboards
                // that send one. Only the ACTION_DOWN event counts, so a single press does not
                // search twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    hideKeyboard();
                    if (keybordListener != null) {
                        keybordListener.onSearch(searchEdit.getText().toString());
                    }
                    // Returning true marks the action as handled, while any other action returns
                    // false and keeps its default behaviour.
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the watcher, which hides this button before the
                // listener hears of the clear.
                searchEdit.setText("");
                if (keybordListener != null) {
                    keybordListener.onSearchCleared();
                }
            }
        });
    }

    public Editable getText() {
        return searchEdit.getText();
    }

    public void setKeybordListener(KeybordListener keybordListener) {
        this.keybordListener = keybordListener;
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * Told when the keyboard's search key is pressed and when the clear button empties the box.
     */
    public interface KeybordListener {
        void onSearch(String keyword);

        void onSearchCleared();
    }
}
