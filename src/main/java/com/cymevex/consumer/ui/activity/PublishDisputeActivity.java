/*
 * Runs the form for publishing a dispute about a merchant: choosing a merchant or an address opens
 * another screen for a result, and picked images appear as thumbnails in a flow layout ahead of a
 * trailing add button, up to six. onActivityResult stores the picked coordinates and merchant as
 * tags on their fields, and send reads those tags back after checking every field, then hands the
 * data to the presenter as a partner or non-partner dispute. The view callbacks success and failed
 * each close the progress dialog that send opened.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.me.iwf.photopicker.PhotoPickerActivity;
import com.me.iwf.photopicker.utils.PhotoPickerIntent;
import com.tencent.mapsdk.raster.model.LatLng;
import com.cymevex.consumer.App;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.CategoryBean;
import com.cymevex.consumer.bean.CityBean;
import com.cymevex.consumer.bean.MerchantBean;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.mvp.PublishContact;
import com.cymevex.consumer.presenter.PublishPresenter;
import com.cymevex.ui.MvpToolBarActivity;
import com.cymevex.ui.activity.LocationActivity;
import com.cymevex.utils.LogUtil;
import com.cymevex.utils.Utils;
import com.cymevex.widget.FlowLayout;
import com.cymevex.widget.GalleryDialog;
import com.cymevex.widget.LeftTextEdit;
import com.cymevex.widget.RoundedDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishDisputeActivity extends MvpToolBarActivity<PublishPresenter> implements PublishContact.View {
    /**
     * Intent extra key under which request passes the CategoryBean that onCreate requires.
     */
    private static final String CATEGORY = "category";

    /**
     * Most pictures a dispute may carry; both the add button's visibility and the picker's
     * remaining count derive from it.
     */
    private static final int MAX_IMAGE_COUNT = 6;
    private static final int REQUEST_PICK_ADDRESS = 102;
    private static final int REQUEST_MERCHANT = 103;
    private static final int REQUEST_PICK_IMAGE = 104;
    @Bind(R.id.edt_money)
    LeftTextEdit mEdtMoney;
    @Bind(R.id.edt_merchant)
    LeftTextEdit mEdtMerchant;
    @Bind(R.id.edt_address)
    LeftTextEdit mEdtAddress;
    @Bind(R.id.edt_help_content)
    EditText mEdtContent;
    @Bind(R.id.fl_new_images)
    FlowLayout mFlNew;

    private ImageView mAddView;

    /**
     * Paths of the pictures added so far, in the order added; stays null until the first picture,
     * so readers check for null.
     */
    private List<String> mAddedPaths;

    private int mCategoryId;

    private int mWidth;
    private int mHeight;

    private ProgressDialog mProgressDialog;
    /**
     * Kind of merchant the last merchant pick returned; NONE until a pick comes back, and send
     * handles NONE the same way as PARTNER.
     */
    private MerchantState mCoorState = MerchantState.NONE;
    private String mCity;

    private enum MerchantState {
        PARTNER,
        NONPARTNER,
        NONE
    }

    private TextWatcher mMoneyEditWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mEdtMoney.removeTextChangedListener(mMoneyEditWatcher);
            mEdtMoney.setText(s.toString() + getString(R.string.money_unit));
            mEdtMoney.addTextChangedListener(mMoneyEditWatcher);
        }
    };

    /**
     * Starts this screen for a result; the category bean is mandatory, since onCreate finishes at
     * once without it.
     */
    public static void request(Activity activity, CategoryBean bean, int requestCode) {
        Intent intent = new Intent(activity, PublishDisputeActivity.class);
        intent.putExtra(CATEGORY, bean);
        activity.startActivityForResult(intent, requestCode);
    }


    private View.OnClickListener mPictureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finds the tapped thumbnail's position by matching its path tag against mAddedPaths;
            // if no path matches, index ends equal to the list size.
            String path = v.getTag().toString();
            int index = 0;
            for (String p : mAddedPaths) {
                if (p.equals(path)) {
                    break;
                }
                index++;
            }
            // Opens the gallery on that picture with delete mode on, so deletions come back
            // through mDelListener.
            GalleryDialog dialog = new GalleryDialog(PublishDisputeActivity.this, mAddedPaths, index);
            dialog.enableDeleteMode(mDelListener);
            dialog.show();
        }
    };

    private GalleryDialog.OnPictureDelListener mDelListener = new GalleryDialog.OnPictureDelListener() {
        @Override
        public void onPictureDeleted(String path) {
            // Looks through the children at positions below mAddedPaths.size() for the thumbnail
            // tagged with the deleted path and removes the first match; mAddedPaths itself is not
            // changed here.
            for (int i = 0; i < mAddedPaths.size(); i++) {
                View view = mFlNew.getChildAt(i);
                String p = view.getTag().toString();
                if (path.equals(p)) {
                    mFlNew.removeView(view);
                    break;
                }
            }
            // The children include the add button, so at most six children means at most five
            // pictures: 6 pictures plus the button is 7 children, one deletion brings it to 6 and
            // the button shows again.
            if (mFlNew.getChildCount() <= MAX_IMAGE_COUNT) {
                mAddView.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dispute);

        // Without a category bean the activity finishes, and glide, the thumbnail size and the add
        // button are never set up.
        CategoryBean bean = getIntent().getParcelableExtra(CATEGORY);
        if (bean == null) {
            finish();
        } else {
            mCategoryId = bean.getId();
            glide = Glide.with(this);
            initAddView();
        }

    }

    private RequestManager glide;


    private void initAddView() {
        // Three thumbnails per row with four 10dp gaps: on a 1080px-wide screen at density 3 the
        // gap is 30px, width is (1080 - 120) / 3 = 320 and height 320 * 3 / 4 = 240.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mWidth = (Utils.getScreenWidth(this) - gap * 4) / 3;
        mHeight = mWidth * 3 / 4;
        mAddView = new ImageView(this);
        mAddView.setBackgroundResource(R.drawable.bg_add_image);
        mAddView.setScaleType(ImageView.ScaleType.CENTER);
        mAddView.setImageResource(R.mipmap.ic_add);
        mAddView.setOnClickListener(mAddClickListener);

        // The add button is square, mHeight on each side, unlike the mWidth by mHeight thumbnails;
        // it is the only child at first and stays last.
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(mHeight, mHeight);
        mFlNew.addView(mAddView, params);
    }

    @Override
    public void initPresenter() {
        mPresenter = new PublishPresenter();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (String path : photos) {
                    addPicture(path);
                }
            }
        } else if (requestCode == REQUEST_PICK_ADDRESS && resultCode == RESULT_OK) {
            String name = data.getStringExtra("pick_address");
            double latitude = data.getDoubleExtra("pick_lat", 0f);
            double longitude = data.getDoubleExtra("pick_lng", 0f);
            // The coordinates ride on the address field's tag, where send looks for them; a
            // missing extra gives 0 for latitude or longitude.
            mEdtAddress.setTag(new LatLng(latitude, longitude));
            mCity = data.getStringExtra("pick_city");
            mEdtAddress.setText(name);
        } else if (requestCode == REQUEST_MERCHANT && resultCode == RESULT_OK) {
            boolean isPartner = data.getBooleanExtra("is_partner", false);
            // A partner pick stores the MerchantBean in the merchant field's tag so send can read
            // its id; a non-partner pick keeps only the name and clears the tag.
            if (isPartner) {
                mCoorState = MerchantState.PARTNER;
                MerchantBean bean = data.getParcelableExtra("merchant_bean");
                mEdtMerchant.setTag(bean);
                mEdtMerchant.setText(bean.getName());
            } else {
                String name = data.getStringExtra("merchant_name");
                mCoorState = MerchantState.NONPARTNER;
                mEdtMerchant.setText(name);
                mEdtMerchant.setTag(null);
            }
        }


    }

    private void addPicture(String path) {
        // An empty path only shows a toast; no view or path is added.
        if (TextUtils.isEmpty(path)) {
            Utils.showToast(getApplicationContext(), R.string.unsupport_image_picker);
            return;
        }
        ImageView imageView = new ImageView(this);
        imageView.setOnClickListener(mPictureClickListener);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(mWidth, mHeight);
        imageView.setLayoutParams(params);
        // insert before the add button, which stays the last child
        mFlNew.addView(imageView, mFlNew.getChildCount() - 1);
        // Loads the file scaled to the thumbnail size, cached on disk but not in memory, with a
        // placeholder color while loading and a broken-image icon on error.
        glide.load(new File(path))
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .override(mWidth, mHeight)
                .placeholder(R.color.place_holder_color)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(imageView);
        // The path tag is how the click and delete listeners match a thumbnail to its entry in
        // mAddedPaths.
        imageView.setTag(path);
        if (mAddedPaths == null) {
            mAddedPaths = new ArrayList<>();
        }
        mAddedPaths.add(path);
        Log.e("mAddedPaths", "mAddedPaths: " + path);
        // Children count the add button too, so more than six means six pictures are shown and the
        // button is hidden.
        if (mFlNew.getChildCount() > MAX_IMAGE_COUNT) {
            mAddView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.edt_merchant)
    void requestMerchant() {
        EditMerchantActivity.requestEdit(this, REQUEST_MERCHANT);
    }


    @OnClick(R.id.edt_address)
    void pickerAddress() {
        // Passes the supported city names to the address picker and starts it in the located city
        // or, if that is empty, the stored current city.
        List<CityBean> cityBeans = PreferenceManager.getInstance(this).getSupportCity();
        ArrayList<String> supportCities = new ArrayList<>();
        for (CityBean bean : cityBeans) {
            supportCities.add(bean.getCity_name());
        }
        LocationActivity.pickAddress(this, TextUtils.isEmpty(App.getLocationCity())
                ? PreferenceManager.getInstance(getApplicationContext()).getCurrentCity() : App.getLocationCity(), getString(R.string.merchant_location), REQUEST_PICK_ADDRESS, supportCities);
    }

    @OnClick(R.id.tv_send)
    void send() {
        // Checks run in order and the first failing one shows its toast and stops: merchant,
        // address, money, minimum amount, description, coordinates, pictures, and for partners the
        // merchant bean.
        if (TextUtils.isEmpty(mEdtMerchant.getText().toString())) {
            Utils.showToast(getApplicationContext(), R.string.merchant_can_not_null);
            return;
        }
        if (TextUtils.isEmpty(mEdtAddress.getText().toString())) {
            Utils.showToast(getApplicationContext(), R.string.add_can_not_null);
            return;
        }
        if (TextUtils.isEmpty(mEdtMoney.getText().toString())) {
            Utils.showToast(getApplicationContext(), R.string.money_can_not_null);
            return;
        }
        // The amount comes from the money field's getValue and must be at least 300, so 299.5 is
        // refused and 300 passes; text that is not a number makes parseFloat throw.
        float money = Float.parseFloat(mEdtMoney.getValue());
        if (money < 300f) {
            Utils.showToast(getApplicationContext(), R.string.money_amount_error);
            return;
        }
        if (TextUtils.isEmpty(mEdtContent.getText().toString())) {
            Utils.showToast(getApplicationContext(), R.string.content_can_not_null);
            return;
        }

        // The tag is set only by an address pick result; without it the user is asked to pick the
        // address again.
        LatLng latLng = (LatLng) mEdtAddress.getTag();
        if (latLng == null) {
            Utils.showToast(getApplicationContext(), R.string.selected_address_again);
            return;
        }

        if (mAddedPaths == null || mAddedPaths.size() == 0) {
            Utils.showToast(getApplicationContext(), R.string.dispute_image_can_not_null);
            return;
        }

        // When the city name ends with the city unit string, its last character is dropped before
        // publishing.
        if (mCity != null && mCity.endsWith(getString(R.string.city_unit))) {
            mCity = mCity.substring(0, mCity.length() - 1);
        }
        LogUtil.d("dispute", "dispute city:" + mCity);
        // A non-partner dispute sends the merchant's name; any other state, NONE included, needs a
        // MerchantBean tag and sends its id instead.
        if (mCoorState == MerchantState.NONPARTNER) {
            showProgress();
            mPresenter.publishNonPartner(mCategoryId,
                    mEdtMerchant.getText().toString(),
                    mEdtAddress.getText().toString(),
                    latLng.getLatitude(),
                    latLng.getLongitude(),
                    mCity,
                    money,
                    mEdtContent.getText().toString(),
                    mAddedPaths);
        } else {
            MerchantBean bean = (MerchantBean) mEdtMerchant.getTag();
            if (bean == null) {
                Utils.showToast(getApplicationContext(), R.string.selected_merchant_again);
                return;
            }
            showProgress();
            mPresenter.publishPartner(mCategoryId,
                    bean.getId(),
                    mEdtAddress.getText().toString(),
                    latLng.getLatitude(),
                    latLng.getLongitude(),
                    mCity,
                    money,
                    mEdtContent.getText().toString(),
                    mAddedPaths);
        }

    }

    @Override
    public void showProgress() {
        // Opens an indeterminate, non-cancelable dialog and keeps it so hideProgress can dismiss
        // it.
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.uploading), true, false);
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void success() {
        hideProgress();
        RoundedDialog dialog = new RoundedDialog(this);
        dialog.setMessage(R.string.publish_dispute_success_message);
        dialog.setPositiveButton(R.string.i_know, null);
        // However the success dialog is closed, its dismissal returns RESULT_OK to the caller and
        // finishes the screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void failed(String reason) {
        hideProgress();
        Utils.showToast(getApplicationContext(), reason);
    }

    @Override
    public void navigationListener() {
        showAbandon();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and asks for confirmation, the same as the toolbar navigation,
        // instead of leaving at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbandon();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showAbandon() {
        // Confirm finishes the screen without setting a result; cancel has no listener of its own.
        RoundedDialog dialog = new RoundedDialog(this, 0.8f);
        dialog.setTitle(R.string.abandon_title);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    private View.OnClickListener mAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PublishDisputeActivity.this, PhotoPickerActivity.class);
            // The picker may return only the free slots: with 2 pictures added it allows 6 - 2 = 4
            // more.
            int selected = (mAddedPaths == null ? 0 : mAddedPaths.size());
            int availableCount = MAX_IMAGE_COUNT - selected;
            PhotoPickerIntent.setPhotoCount(intent, availableCount);
            PhotoPickerIntent.setShowCamera(intent, true);
            PhotoPickerIntent.setShowGif(intent, false);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
