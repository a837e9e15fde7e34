/*
 * Screen that shows the signed-in user's name, mobile, email and avatar from UserPrefs and sends
 * taps to edit screens or to the avatar flow. An avatar change runs as a chain of activity
 * results: the camera (610) or the gallery (609) hands an image URI to cropImage. The crop result
 * (611) returns a bitmap that is compressed, saved to a temp file and uploaded through
 * HeadUploadViewModel. On API 23+ the camera path first asks for the CAMERA permission (request
 * code 1) and continues in onRequestPermissionsResult. Name, mobile and email edits are started
 * with request code 605, and a 1406 result re-reads the profile.
 */
package cn.galvinix.cl.app.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.ImageUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.UserPrefs;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.viewmodel.HeadUploadViewModel;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import rx.Subscriber;

/*
    修改个人资料界面
 */
public class PersonDetailActivity extends BaseActivity {
    /**
     * Square crop size in pixels, passed to the crop intent as outputX/outputY together with a 1:1
     * aspect.
     */
    private static int cropOutputX = 200;
    private static int cropOutputY = 200;
    private UserPrefs userInfoHolder;
    //修改名
    @BindView(R.id.edit_name_modify)
    TextView editNameModify;
    //修改手机号
    @BindView(R.id.edit_phone_modify)
    TextView editPhoneModify;
    //修改邮箱
    @BindView(R.id.edit_email_modify)
    TextView editEmailModify;
    //修改密码
    @BindView(R.id.edit_password_modify)
    TextView editPasswordModify;

    /**
     * Prefix of the validation page. onClick appends the field type, then "/token/" and the access
     * token, e.g. prefix + "email/token/" + token.
     */
    private static final String USER_VALIDATE_URL_PREFIX = PassportModule.passportBaseUrl + "/index.php?s=/User/Personal/id_validate/type/";

    //修改名布局
    @BindView(R.id.name_person_detail)
    LinearLayout namePersonDetail;
    //修改手机号布局
    @BindView(R.id.phone_person_detail)
    LinearLayout phonePersonDetail;
    //修改邮箱
    @BindView(R.id.emial_person_detail)
    LinearLayout emialPersonDetail;
    //修改密码
    @BindView(R.id.password_person_detail)
    LinearLayout passwordPersonDetail;

    @BindView(R.id.img_protrait)
    ImageView imgProtrait;

    @BindView(R.id.linear_protrait)
    LinearLayout linearProtrait;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.rightButton)
    TextView rightButton;

    @BindView(R.id.backButton)
    ImageView backButton;

    private RelativeLayout animLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail);
        // Looked up directly rather than bound. onResume resets this layout's alpha and rotation,
        // so it must be set before the first onResume.
        animLayout = (RelativeLayout) findViewById(R.id.relative_anim);
        ButterKnife.bind(this);
        userInfoHolder = new UserPrefs();
        initView();
        // The enter transition starts only after the views have been filled from the stored
        // profile.
        TransitionController.getInstance().startEnterTransition(this, getIntent(), null);
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {
        title.setText(R.string.person_detail);
        rightButton.setVisibility(View.GONE);
        refreshProfileInfo();

    }

    /**
     * Re-reads every displayed field from UserPrefs, writing each through setTextSafe, then
     * reloads the avatar image.
     */
    private void refreshProfileInfo() {
        TextViewUtils.setTextSafe(editNameModify, userInfoHolder.getUserRealName());
        TextViewUtils.setTextSafe(editPhoneModify, userInfoHolder.getUserMobile());
        TextViewUtils.setTextSafe(editEmailModify, userInfoHolder.getUserEmail());
        refreshAvatar();
    }

    private void refreshAvatar() {
        ImageUtils.loadHeadImage(PersonDetailActivity.this, imgProtrait);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored entirely. Unlisted request codes return early, so the 1406
        // check and the super call run only for 605, 609, 610 and 611.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 605 needs no handling here. The refresh after an edit depends on result code
                // 1406, checked below.
                case 605:
                    break;

                case 610:
                    // The camera wrote the photo to the temp head image file given as
                    // EXTRA_OUTPUT, so that file's URI is cropped rather than anything taken from
                    // the result intent.
                    cropImage(Uri.fromFile(ImageUtils.getTempHeadImageFile()));
                    break;
                case 609:
                    // A gallery result carries the picked image's URI as its data.
                    Uri originalUri = data.getData(); //获得图片的uri
                    cropImage(originalUri);//裁剪
                    break;
                case 611:
                    // The crop was requested with return-data, so the cropped bitmap arrives in
                    // this intent's extras.
                    if(data != null) {
                        handleCropResult(data);
                    }

                    break;
                default:
                    return;
            }
            // Result code 1406 from an edit screen re-reads the profile fields. Any other code
            // leaves the display as it is.
            switch (resultCode) {
                case 1406:
                    refreshProfileInfo();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        // Puts the animated layout back to fully opaque and unrotated each time the screen
        // resumes.
        animLayout.setAlpha(1);
        animLayout.setRotationY(0);
        super.onResume();
    }

    /**
     * Takes the "data" bitmap from the crop result and compresses and saves it. Only if saving
     * succeeds does it upload the file at ImageUtils.getTempImageFile(). A failed save shows a
     * toast and skips the upload, and a result with no extras does nothing.
     */
    private void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            bitmap = ImageUtils.compressBitmap(bitmap);
            boolean result = ImageUtils.saveBitmap(bitmap);
            if(result) {
                final HeadUploadViewModel viewModel = new HeadUploadViewModel(PersonDetailActivity.this);
                viewModel.uploadHead(ImageUtils.getTempImageFile().getAbsolutePath(), new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(PersonDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // onNext receives a String: empty or null means success and reloads the
                        // avatar; any other text is shown as the error.
                        String error = (String) o;
                        showUploadResult(error);
                    }
                    private void showUploadResult(String error) {
                        if (TextUtils.isEmpty(error)) {
                            refreshAvatar();
                            ViewUtils.showToast(PersonDetailActivity.this, "头像上传成功");
                        } else {
                            ViewUtils.showToast(PersonDetailActivity.this, error);
                        }

                    }
                });

            } else {
                ViewUtils.showToast(this, "头像本地存储出错，头像上传失败");
            }

        }
    }




    /**
     * 点击事件
     */
    @OnClick({R.id.linear_protrait, R.id.name_person_detail, R.id.phone_person_detail, R.id.emial_person_detail, R.id.password_person_detail, R.id.backButton})
    public void onClick(View view) {
        // A fresh bundle is built for each click and filled only by the branches that open another
        // screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.backButton:
                this.finishWithTransition();
                break;
            case R.id.linear_protrait:
                // Position 0 of the update_head list is handled as the camera and position 1 as
                // the gallery.
                new MaterialDialog.Builder(this)
                        .title("修改头像")
                        .items(R.array.update_head)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                switch (position) {
                                    case 0:
                                        // On API 23+ the camera needs a runtime grant. Without it,
                                        // request code 1 is issued and takePhoto runs later from
                                        // onRequestPermissionsResult.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            if(!AppHelper.checkPermission(PersonDetailActivity.this, "android.permission.CAMERA")) {
                                                String[] permissions = {"android.permission.CAMERA"};
                                                ActivityCompat.requestPermissions(PersonDetailActivity.this, permissions, 1);
                                                return;
                                            }
                                        }
                                        takePhoto();
                                        break;
                                    case 1:
                                        pickFromGallery();
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            case R.id.name_person_detail:
                // The name edit opens a simple text screen prefilled with the current name, under
                // request code 605.
                bundle.putString("Type", "name");
                bundle.putString("Value", userInfoHolder.getUserRealName());
                openActivityForResult(Modify_SimpleTextActivity.class, bundle, 605);
                break;
            case R.id.phone_person_detail:
                // Mobile, email and password all open the same screen with a validation URL, a
                // display label and a flag naming the field.
                bundle.putString("data_url", USER_VALIDATE_URL_PREFIX + "mobile/token/" + userInfoHolder.getAccessToken());
                bundle.putString("type", "手机号");
                bundle.putString("flag", "mobile");
                openActivityForResult(ModifyPersonInfoActivity.class, bundle, 605);
                break;
            case R.id.emial_person_detail:
                bundle.putString("data_url", USER_VALIDATE_URL_PREFIX + "email/token/" + userInfoHolder.getAccessToken());
                bundle.putString("type", "邮箱");
                bundle.putString("flag", "email");
                openActivityForResult(ModifyPersonInfoActivity.class, bundle, 605);
                break;
            case R.id.password_person_detail:
                bundle.putString("data_url", USER_VALIDATE_URL_PREFIX + "password/token/" + userInfoHolder.getAccessToken());
                bundle.putString("type", "密码");
                bundle.putString("flag", "password");
                // The password screen is started without a result, so returning from it does not
                // re-read the profile.
                openActivity(ModifyPersonInfoActivity.class, bundle);
                break;



        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults array is treated the same as a denial and shows the
                // no-permission toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ViewUtils.showToast(this, "您没有权限操作");
                }

                break;
        }
    }

    /**
     * Lets the user pick any image type. The chosen URI comes back under request code 609 and is
     * then cropped.
     */
    private void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 609);

    }
    /**
     * Asks the camera to write the full photo to the temp head image file; the 610 result then
     * crops that same file.
     */
    private void takePhoto() {
        // 下面这句指定调用相机拍照后的照片存储的路径
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = ImageUtils.getTempHeadImageFile();
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(takeIntent, 610);
    }

    /**
     * Starts the platform crop action with a 1:1 aspect and 200x200 output, asking for the bitmap
     * in the result rather than a file. The result arrives under request code 611.
     */
    public void cropImage(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", cropOutputX);
        intent.putExtra("outputY", cropOutputY);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 611);
    }


}
