/*
 * Lets the user compose and send the mail for a visit. onAttach reads the type, id and object
 * values from the arguments. onCreateView makes the body a multi-line, top-aligned field and gives
 * a new VisitMailViewModel the recipient, cc, title and body fields, the visitId and the callback.
 * It then sets the body text and catalog, fills the fields from a saved mail, and makes the next
 * button send. The up and share buttons are hidden.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.viewmodel.VisitMailViewModel;

public class VisitSendEmailFragment extends Fragment {

    @BindView(R.id.mainEmail)
    EditText mainEmail;
    @BindView(R.id.otherEmail)
    EditText otherEmail;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.body)
    EditText body;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.upButton)
    Button upButton;
    @BindView(R.id.shareButton)
    Button shareButton;

    private long visitId;
    private String type;
    private VisitMailViewModel emailViewModel;
    private String objectName;
    private SelectionListener callback;

    public void setCallback(SelectionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read here, so they must be set before the fragment is attached; with no
        // bundle the fields keep their defaults of 0 and null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            // A missing id reads as 0.
            visitId = bundle.getLong("id", 0);
            objectName = bundle.getString("object");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_send_email_layout, container, false);
        ButterKnife.bind(this, view);
        // These four calls make body wrap several lines of text starting at the top, instead of
        // showing one horizontally scrolling line.
        body.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        body.setGravity(Gravity.TOP);
        body.setSingleLine(false);
        body.setHorizontallyScrolling(false);
        emailViewModel = new VisitMailViewModel(getActivity());
        // setCallback must be called before the view is created, because the callback is handed
        // over only here.
        emailViewModel.setCallback(callback);
        emailViewModel.setBodyEdit(body);
        emailViewModel.setVisitId(visitId);
        emailViewModel.setRecipientEdit(mainEmail);
        emailViewModel.setCcEdit(otherEmail);
        emailViewModel.setTitleEdit(title);
        // A null or empty object name becomes empty body text.
        if (TextUtils.isEmpty(objectName)) {
            objectName = "";
        }
        emailViewModel.setBodyText(objectName);
        // A null or empty type falls back to the summary catalog.
        if (TextUtils.isEmpty(type)) {
            type = "summary";
        }
        emailViewModel.setCatalog(type);
        // Called only after every field and value has been handed to the view model.
        emailViewModel.fillFromSavedMail();
        // The next button is relabelled as send, and a tap runs confirmSend.
        nextButton.setText("发送");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailViewModel.confirmSend();
            }
        });
        upButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
