/*
 * Shows the signed-in user's saved name cards as a paged, searchable list, with a swipe menu on
 * each row for calling, saving to the phone contacts or deleting, and a header camera button that
 * photographs a card for recognition. Each time the fragment is shown or resumed, reloadCards
 * either opens the login screen or builds a fresh card refresh helper with the current search text
 * and refreshes; results arrive through onSuccess, onEmpty and onError. Permission results go
 * through onRequestPermissionsResult to PermissionHelper.dispatchResult, and the methods tagged
 * with the matching request code handle grant or denial. mCards is the shared list that row taps
 * and swipe actions index by position, mPendingCard carries the card from the swipe menu into the
 * contacts handler, and mCardImage carries the photo path from takePhoto to onActivityResult.
 */
package com.bridenix.yimaotui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.bridenix.library.permission.PermissionHelper;
import com.bridenix.library.permission.PermissionSettingsHelper;
import com.bridenix.library.permission.WZPPermissionFail;
import com.bridenix.library.permission.WZPPermissionSuccess;
import com.bridenix.library.pulltorefresh.PullToRefreshLayout;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.PathUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.library.view.ZSLSearchView;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.common.bkBaseFragment.ZSLBaseFragment;
import com.bridenix.yimaotui.common.refresh.CardRefreshHelper;
import com.bridenix.yimaotui.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.yimaotui.common.refresh.common.AbstractRefreshHelper;
import com.bridenix.yimaotui.main.adapter.CardAdapter;
import com.bridenix.yimaotui.nameCard.activity.ZSLCardDetailActivity;
import com.bridenix.yimaotui.nameCard.activity.CardRecognizer;
import com.bridenix.yimaotui.nameCard.view.WZPSwipeMenuLayout;
import com.bridenix.yimaotui.nameCard.view.WZPSwipeMenuListView;
import com.bridenix.yimaotui.nameCard.view.NameCardStyle;
import com.bridenix.yimaotui.nameCard.view.PhoneCallController;
import com.bridenix.yimaotui.nameCard.view.SwipeMenuCreator;
import com.bridenix.yimaotui.nameCard.view.SwipeMenu;
import com.bridenix.yimaotui.networkservice.ApiService;
import com.bridenix.yimaotui.networkservice.model.Card;
import com.bridenix.yimaotui.networkservice.model.RegisterResponse;
import com.bridenix.yimaotui.personinfo.activity.ZSLLoginActivity;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for four roles at once: row taps, search keyboard events, refresh results
 * typed as a list of Card, and swipe menu item clicks.
 */
public class CardPageFragment extends ZSLBaseFragment implements AdapterView.OnItemClickListener, ZSLSearchView.KeybordListener,
        AbstractRefreshHelper.RefreshCallback<List<Card>>, WZPSwipeMenuListView.OnMenuItemClickListener {


    /**
     * These fields are filled by CardPageFragment_ViewBinding, which assigns them directly, so
     * they must not be private.
     */
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_iv)
    ImageView mRightIv;
    @BindView(R.id.map_search)
    ZSLSearchView mSearch;
    @BindView(R.id.lv_name_card)
    WZPSwipeMenuListView mNameCardListview;
    @BindView(R.id.refresh_validation_view)
    PullToRefreshLayout mPtrl;
    private View rootView;
    private View mStatusView;
    private CardAdapter mAdapter;

    private TextView footerText;

    /**
     * Replaced on every onSuccess; onItemClick and onMenuItemClick treat list positions as indexes
     * into it, and a successful delete removes from it in place.
     */
    private List<Card> mCards;
    /**
     * Request code for the camera activity result, kept apart from the permission request codes
     * REQUEST_CAMERA and REQUEST_CONTACTS.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 23;
    /**
     * Created once on the first photo and reused afterwards; mkdirs runs whenever it is missing.
     */
    private File mImageDir = null;// 外部目录
    /**
     * Photo target that the camera writes to; onActivityResult reads its path back and rebuilds it
     * if it is null.
     */
    private File mCardImage = null;
    private PathUtil mStorageUtil;
    private LayoutDialog mPhoneDialog;
    private PhoneCallController mPhoneDialogHelper;

    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_CONTACTS = 1010;
    private CardRecognizer mContactSaver;
    /**
     * Must be set before the contacts permission request, because saveCardToContacts reads it only
     * after the grant arrives.
     */
    private Card mPendingCard; // 当前点击保存联系人的卡片

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters for the root come from the container that
        // adds it.
        rootView = inflater.inflate(R.layout.fragment_card, null);
        mStatusView = rootView.findViewById(R.id.view_status);
        return rootView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        //设置view的宽高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(activity));
        mStatusView.setLayoutParams(params);

        mStorageUtil = PathUtil.getInstance(activity);

        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.card_logo);
        mTitle.setText("名片夹");
        // The footer stays hidden until onEmpty reports an empty load-more, type 2.
        View loadMoreView = View.inflate(activity, R.layout.refresh_layout, null);
        footerText = (TextView) loadMoreView.findViewById(R.id.show);
        footerText.setVisibility(View.GONE);

        mNameCardListview.addFooterView(loadMoreView);

        mNameCardListview.setOnItemClickListener(this);
        mNameCardListview.setOnMenuItemClickListener(this);
        mSearch.setKeybordListener(this);
    }

    @Override
    protected void onFragmentShown() {
        super.onFragmentShown();
        // Reloading both here and in onResume refreshes the list whether the fragment becomes
        // visible by switching pages or by returning from another activity.
        reloadCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadCards();
    }

    private void reloadCards() {
        // Without a stored login response nothing is loaded; the login screen is opened instead.
        if (appContext.getLoginResponse(activity) == null) {
            openActivityWithAnim(null, ZSLLoginActivity.class);
        } else {
            // A new helper is made on every reload, so any paging state from the previous helper
            // is dropped.
            refreshHelper = null;
            refreshHelper = ZSLRefreshFactory.createRefreshHelper(ZSLRefreshFactory.RefreshEnum.re_card, activity);

            // onRefresh stores the current time under the same key updateRefreshTime reads, while
            // onShowRefreshTime reapplies the search filter before the label is updated.
            mPtrl.setListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    appContext.saveRefreshTime(new Date(), activity, "名片夹");
                }

                @Override
                public void onShowRefreshTime() {
                    ((CardRefreshHelper) refreshHelper).setSearchText(mSearch.getText().toString() != null && !mSearch.getText().toString().equals("") ?
                            mSearch.getText().toString() : null);
                    updateRefreshTime();
                }
            });

            // Wires the pull layout and list into the helper and registers this fragment as the
            // callback for onSuccess, onEmpty and onError.
            refreshHelper.setupRefresh(mPtrl, mNameCardListview, this);

            // An empty search box becomes null, so the helper is given no filter rather than an
            // empty one.
            String findtext = mSearch.getText().toString();
            String searchValue = null;
            if (findtext != null && !findtext.equals("")) {
                searchValue = findtext;
            }

            ((CardRefreshHelper) refreshHelper).setSearchText(searchValue);
            refreshData();
        }

    }

    /**
     * Formats the time since the stored refresh time; when the result equals the exact
     * under-one-minute string, a fixed "just refreshed" label replaces it, otherwise the update
     * suffix is appended.
     */
    private void updateRefreshTime() {
        Date date = null;
        date = new Date();
        String str = CommonUtil.formatTimeSince(date, appContext.getRefreshTime(activity, "名片夹"));
        if (str.equals("1分钟内")) {
            mPtrl.setRefreshTime("刚刚刷新");
        } else {
            mPtrl.setRefreshTime(str + "更新");
        }
    }

    @Override
    public void onSuccess(List<Card> cards, boolean hasMore, boolean hasMoreAll, Date update_time) {
        // cards is dereferenced here, so the helper must never pass null.
        LogUtil.info("你好", "总共的数据量================》" + cards.size());
        mCards = cards;
        // hasMoreAll builds a new adapter and lets every row swipe; with only hasMore the existing
        // adapter is refilled, which needs an earlier hasMoreAll call to have created mAdapter;
        // with both false the view is left as it was although mCards still changes.
        if (hasMoreAll) {
            mAdapter = new CardAdapter(activity, cards, R.layout.item_card);
            mNameCardListview.setAdapter(mAdapter, new WZPSwipeMenuLayout.OnSwipeListener() {
                @Override
                public boolean canSwipe(int position) {
                    return true;
                }
            });
        } else {
            if (hasMore) {
                mAdapter.setData(cards);
                mAdapter.notifyDataSetChanged();
            }
        }
        // The swipe menu creator is installed again after every successful load.
        initSwipeMenu();
    }

    @Override
    public void onEmpty(int type) {
        // Type 1 empties the displayed list if an adapter exists; type 2 ends the load-more
        // animation and reveals the footer text.
        if (type == 1) {
            if (mAdapter != null) {
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
            }
        } else if (type == 2) {
            LogUtil.info("你好", "界面上的加载更多是空的");
            mPtrl.finishLoadMore();
            footerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String message) {
        ToastUtil.show(activity, message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long l) {
        // Taps beyond the card list, such as on the footer row, are ignored.
        if (mCards == null || index >= mCards.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemCard", mCards.get(index));
        // The detail screen receives the whole Card as a Serializable under the key "itemCard".
        openActivity(bundle, ZSLCardDetailActivity.class);
    }

    @Override
    public void onSearch(String text) {
        String findtext = mSearch.getText().toString();
        String searchValue = null;
        if (findtext != null && !findtext.equals("")) {
            searchValue = findtext;
        }
        ((CardRefreshHelper) refreshHelper).setSearchText(searchValue);
        refreshData();
    }

    @Override
    public void onSearchCleared() {
        String findtext = mSearch.getText().toString();
        String searchValue = null;
        if (findtext != null && !findtext.equals("")) {
            searchValue = findtext;
        }
        ((CardRefreshHelper) refreshHelper).setSearchText(searchValue);
        refreshData();
    }

    private void requestCameraPermission() {
        PermissionHelper.with(this).requestCode(REQUEST_CAMERA).permissions(new String[]{Manifest.permission.CAMERA}).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA:
                PermissionHelper.dispatchResult(this, REQUEST_CAMERA, permissions);
                break;
            case REQUEST_CONTACTS:
                PermissionHelper.dispatchResult(this, REQUEST_CONTACTS, permissions);
                break;
            default:
                break;
        }
    }

    /**
     * On denial of contacts access, a settings dialog is shown that names the action needing the
     * permission.
     */
    @WZPPermissionFail(requestCode = REQUEST_CONTACTS)
    private void onContactsPermissionDenied() {
        PermissionSettingsHelper settingsHelper = new PermissionSettingsHelper(activity);
        settingsHelper.showSettingsDialog("读取联系人", activity.getPackageName());
    }

    /**
     * Runs once contacts access is granted, using the card remembered in mPendingCard.
     */
    @WZPPermissionSuccess(requestCode = REQUEST_CONTACTS)
    private void saveCardToContacts() {
        // The recognizer is created lazily and shared with the photo recognition path in
        // onActivityResult.
        if (mContactSaver == null) {
            mContactSaver = new CardRecognizer();
        }
        Card card = mPendingCard;
        if (card != null) {
            String name = card.getName();
            // A card is written only when both name and cellphone are non-empty and no contact
            // with that phone number already carries exactly that name.
            if (name != null && !name.equals("")) {
                String cellphone = card.getCellphone();
                if (cellphone != null && !cellphone.equals("")) {
                    if (isContactExists(card.getCellphone(), card.getName())) {
                        ToastUtil.show(activity, "已存在联系人");
                    } else {
                        mContactSaver.addContact(activity,
                                card.getName(),
                                card.getCellphone(),
                                card.getEmail(),
                                card.getFax(),
                                card.getTel());
                        ToastUtil.show(activity, "存储成功");
                    }
                } else {
                    ToastUtil.show(activity, "没有保存电话号码");
                }
            } else {
                ToastUtil.show(activity, "没有保存姓名");
            }
        } else {
            // A missing pending card shows the same message as a card without a phone number.
            ToastUtil.show(activity, "没有保存电话号码");
        }
    }


    @WZPPermissionSuccess(requestCode = REQUEST_CAMERA)
    private void takePhoto() {
        String PATH = mStorageUtil.getStoragePath("/yimaoShare");
        if (mImageDir == null) {
            mImageDir = new File(PATH);
        }
        if (!mImageDir.exists()) {
            mImageDir.mkdirs();
        }
        // Deleting and recreating card.jpg leaves no older photo at the path; a failure to create
        // the file is only printed and the capture still starts.
        mCardImage = new File(mImageDir, "card.jpg");
        mCardImage.delete();
        try {
            mCardImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogUtil.info("你好", "准备拍照的路径是" + mCardImage.getAbsolutePath());
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N, file URIs passed to other apps are rejected, so a FileProvider content
        // URI with authority package name plus ".fileprovider" is used; older versions get a plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", mCardImage);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    imageUri);
        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCardImage));
        }
        LogUtil.info("你好", "************************" + mCardImage);
        LogUtil.info("你好", "************************" + mCardImage.getPath());

        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    @WZPPermissionFail(requestCode = REQUEST_CAMERA)
    private void onCameraPermissionDenied() {
        PermissionSettingsHelper settingsHelper = new PermissionSettingsHelper(activity);
        settingsHelper.showSettingsDialog("打开相机", activity.getPackageName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // When the field is null, the same directory and file name that takePhoto uses are
            // rebuilt, so recognition still reads the expected path.
            if (mCardImage == null) {
                mCardImage = new File(mStorageUtil.getStoragePath("/yimaoShare"), "card.jpg");
            }
            String strhead = mCardImage.getPath();
            if (mContactSaver == null) {
                mContactSaver = new CardRecognizer();
            }
            mContactSaver.recognizeCard(activity, strhead);
        }
    }


    /**
     * Both right_iv and right_tv route here, but only right_iv triggers an action, the camera
     * permission request.
     */
    @OnClick({R.id.right_iv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_iv:
                requestCameraPermission();
                break;
        }
    }

    /**
     * Builds three 75dp menu items in a fixed order: index 0 call, index 1 save to contacts, index
     * 2 delete, matching the switch in onMenuItemClick.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                NameCardStyle openItem = new NameCardStyle(activity);
                openItem.setBackground(new ColorDrawable(ContextCompat.getColor(activity, R.color.menu_green)));
                openItem.setWidth(CommonUtil.dp2px(activity, 75.0F));
                openItem.setIconResource(R.mipmap.menu_phone);
                menu.addMenuItem(openItem);

                NameCardStyle collectItem = new NameCardStyle(activity);
                collectItem.setBackground(new ColorDrawable(ContextCompat.getColor(activity, R.color.menu_colorOrange)));
                collectItem.setIconResource(R.mipmap.menu_icon_2);
                collectItem.setWidth(CommonUtil.dp2px(activity, 75.0F));
                menu.addMenuItem(collectItem);

                NameCardStyle delItem = new NameCardStyle(activity);
                delItem.setBackground(new ColorDrawable(ContextCompat.getColor(activity, R.color.xieyi)));
                delItem.setWidth(CommonUtil.dp2px(activity, 75.0F));
                delItem.setText("删除");
                delItem.setTextColor(ContextCompat.getColor(activity, R.color.white));
                delItem.setHeight(14);
                menu.addMenuItem(delItem);

            }
        };
        mNameCardListview.setMenuCreator(creator);
    }

    @Override
    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
        LogUtil.info("wzp", "*****" + index + "position=" + position);
        switch (index) {
            case 0:
                if (mCards != null && mCards.size() > 0) {
                    // The dialog and its controller are built once and reused, with the context
                    // and phone number refreshed on each use.
                    if (mPhoneDialog == null) {
                        mPhoneDialog = new LayoutDialog(R.layout.dialog_more_phone, activity);
                    }
                    if (mPhoneDialogHelper == null) {
                        mPhoneDialogHelper = new PhoneCallController(mPhoneDialog, activity);
                    }
                    mPhoneDialogHelper.setContext(activity);
                    Card card = mCards.get(position);
                    if (card != null) {
                        String cellphone = card.getCellphone();
                        if (cellphone != null && !cellphone.equals("")) {
                            mPhoneDialogHelper.setPhoneNumber(card.getCellphone());
                            mPhoneDialog.show();
                        } else {
                            ToastUtil.show(activity, "没有保存电话号码");
                        }
                    } else {
                        ToastUtil.show(activity, "没有保存电话号码");
                    }
                }
                break;
            case 1:
                // The card is saved to the contacts once their permission is granted.
                mPendingCard = mCards.get(position);
                PermissionHelper.with(this).requestCode(REQUEST_CONTACTS)
                        .permissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS).request();
                break;
            case 2:
                // A card is deleted only when it has a non-empty bcId; on status 1 the item at
                // position is removed locally, the menu closes, and the footer hides once the list
                // is empty. Other statuses and failures show a toast only when a message is
                // present.
                Card curCard = mCards.get(position);
                if (curCard != null) {
                    String bcid = curCard.getBcId();

                    if (bcid != null && !bcid.equals("")) {
                        final HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("bcId", bcid);
                        networkService.postCardAlt("delete", RegisterResponse.class,
                                hashMap, new ApiService.Callback<RegisterResponse>() {
                                    @Override
                                    public void onSuccess2(Response<RegisterResponse> response, RegisterResponse baseObject) {
                                        if (baseObject.getStatus() == 1) {
                                            mCards.remove(position);
                                            mAdapter.notifyDataSetChanged();
                                            mNameCardListview.closeMenu();
                                            if (mCards.size() == 0) {
                                                footerText.setVisibility(View.GONE);
                                            }
                                        } else {
                                            String msg = baseObject.getMsg();
                                            if (msg == null || msg.equals("")) {
                                            } else {
                                                ToastUtil.show(activity, msg);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Response<RegisterResponse> response, int status, String msg) {
                                        if (msg == null || msg.equals("")) {
                                        } else {
                                            ToastUtil.show(activity, msg);
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }


    /**
     * Looks up the number through the contacts phone filter URI and compares only the first
     * match's display name; it returns true only when that name equals the given name exactly, so
     * a same number under another name counts as absent.
     */
    public boolean isContactExists(String number, String name) {
        Uri rawContactUri = Uri.parse("content://com.android.contacts/data/phones/filter/" +
                number);

        Cursor c = getContext().getContentResolver().query(rawContactUri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                null, null, null);

        boolean isExit = false;

        if (c.moveToFirst()) {

            // Get values from contacts database:
            String contactName = c.getString(0);

            if (name.equals(contactName)) {
                isExit = true;
            } else {
                isExit = false;
            }
        }
        c.close();

        return isExit;
    }

}
