/*
 * Shows a SendSummaryFragment for either a summary or a reservation, chosen by the "sendType"
 * extra. onCreate reads "id" and "sendType", and initView sets the title. initView also adds the
 * fragment, passing those values as its "type" and "id" arguments. Picking an item in the fragment
 * closes the activity. The back button and the hardware back key both go through exitShare, which
 * sets a result only for summaries.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.fragment.SendSummaryFragment;

public class ShareActivity extends BaseActivity {

  @BindView(R.id.backButton)
  ImageView backButton;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.rightButton)
  TextView rightButton;

  @BindView(R.id.containner_activity_share)
  LinearLayout containner;

  /**
   * Stays 0 when the intent has no extras or no "id" extra.
   */
  private long shareId;
  private String sendType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share);
    ButterKnife.bind(this);
    Bundle bundle = getIntent().getExtras();
    // This default applies only when the intent has no extras. With extras, getString replaces it,
    // and a missing "sendType" key gives null, which matches no branch in initView or
    // exitShare.
    sendType = "reservation";
    if (bundle != null) {
      shareId = bundle.getLong("id", 0L);
      sendType = bundle.getString("sendType");
    }
    initView();
    TransitionController.getInstance().startEnterTransition(this,getIntent(),null);
  }

  @Override
  protected void initLayout() {

  }

  private void initView() {

    rightButton.setVisibility(View.INVISIBLE);
    if ("summary".equalsIgnoreCase(sendType)) {
      title.setText("发送总结");
    } else if ("reservation".equalsIgnoreCase(sendType)) {
      title.setText(getResources().getString(R.string.appointment));
    }
    // With no extras the fragment receives "reservation" and 0 as its type and id.
    SendSummaryFragment fragment = new SendSummaryFragment();
    Bundle bundle = new Bundle();
    bundle.putString("type", sendType);
    bundle.putLong("id", shareId);
    fragment.setArguments(bundle);
    // A selection in the fragment finishes this activity directly, without the exit transition or
    // result code that exitShare applies.
    fragment.setShareListener(new SelectionListener() {
      @Override
      public void onItemSelected(long id) {
        finish();
      }
    });

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // The fragment is added, not replaced, into the container with id containner_activity_share.
    transaction.add(R.id.containner_activity_share, fragment);
    transaction.commit();
  }

  @OnClick(R.id.backButton)
  public void onClick(){
    exitShare();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // exitShare runs first, and the key event is still passed to the superclass, so its default
    // back handling also applies.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      exitShare();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * For "summary" the caller receives result code 1413 before the exit transition. "reservation"
   * exits with no result set. Any other value, including null, does nothing here.
   */
  private void exitShare() {
    if ("summary".equalsIgnoreCase(sendType)) {
      setResult(1413);
      TransitionController.getInstance().exit(this);
    } else if ("reservation".equalsIgnoreCase(sendType)) {
      TransitionController.getInstance().exit(this);
    }
  }
}
