/*
 * Shows the details of one contact. The caller sets the id with setContactId, and onCreateView
 * inflates the layout, binds the annotated TextViews and starts loadContact. loadContact queries
 * the contact on a new thread and then fills the views on the main thread through bindDetails.
 * Most Contact values are copied into views by a ViewBinder that pairs the names in fieldNames
 * with the views in fieldViews, while names taken from the extra info are set directly. Taps on
 * the phone, telephone and email views offer to dial or compose mail: a comma in the text brings
 * up a chooser popup, and otherwise a confirm dialog.
 */
package cn.galvinix.cl.app.fragment;

import cn.galvinix.cl.app.entity.ContactEntity.ContactWithExtraInfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.util.CallUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.UserPrefs;
import cn.galvinix.cl.app.util.ViewBinder;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.view.SelectPopup;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactDetailFragment extends BaseFragment {
    /**
     * Holds the id that loadContact queries; it stays 0 unless setContactId runs first.
     */
    private long contactId;
    /**
     * Written on the worker thread by loadContact and read on the main thread by bindDetails. It
     * stays null until a query succeeds.
     */
    private ContactWithExtraInfo contact;
    /**
     * Created and run only inside populateFields.
     */
    private ViewBinder fieldBinder;
    private UserPrefs userPrefs;

    /**
     * These are parallel arrays: fieldNames[i] names the Contact value shown in fieldViews[i], so
     * both must keep the same length and order. Both are filled in bindDetails.
     */
    String[] fieldNames;
    TextView[] fieldViews;

    @BindView(R.id.name_detail)
    TextView nameDetail;
    @BindView(R.id.position_detail)
    TextView positionDetail;
    @BindView(R.id.immediateSuperior_detail)
    TextView immediateSuperiorDetail;
    @BindView(R.id.phone_detail)
    TextView phoneDetail;
    @BindView(R.id.tel_detail)
    TextView telDetail;
    @BindView(R.id.emial_detail)
    TextView emialDetail;
    @BindView(R.id.qq_detail)
    TextView qqDetail;
    @BindView(R.id.weixi_detail)
    TextView weixiDetail;
    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.postcode_detail)
    TextView postcodeDetail;
    @BindView(R.id.fax_detail)
    TextView faxDetail;
    @BindView(R.id.dept_detail)
    TextView deptDetail;
    @BindView(R.id.sex_detail)
    TextView sexDetail;
    @BindView(R.id.customerName_detail)
    TextView customerNameDetail;
    @BindView(R.id.more_detail)
    TextView moreDetail;
    @BindView(R.id.owner_detail)
    TextView ownerDetail;


    /**
     * Must be called before onCreateView, since the load starts there and reads the id only once.
     */
    public void setContactId(long id) {
        contactId = id;
    }


    public void loadContact() {
        // just wraps the id in a one-item stream. subscribeOn(Schedulers.newThread()) runs the
        // map, and so the database query, on a fresh thread. observeOn(mainThread) delivers the
        // result to the subscriber on the UI thread, where views may be touched.
        Observable.just(contactId).map(
                new Func1<Long, Object>() {
                    @Override
                    public Object call(Long id) {
                        // On SQLException the trace is printed and the current value of contact is
                        // returned. On a first load that value is null, so bindDetails then draws
                        // nothing.
                        try {
                            contact = AppAplication.getsInstance().getAppComponent().getContactQueries().getContactDetail(id);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return contact;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The emitted object is ignored; bindDetails reads the contact field instead.
                bindDetails();
            }
        });
    }

    private void bindDetails() {
        // Covers a failed or empty query: the views keep their layout text.
        if (contact == null) {
            return;
        }
        // keys of the Contact fields shown in the matching views below
        fieldNames = new String[]{"name",
                "phone",
                "tel",
                "email",
                "qq",
                "wechat",
                "addr",
                "postcode",
                "fax",
                "dep",
                "sex",
                "more"};
        // Index by index this matches fieldNames: nameDetail shows "name", phoneDetail shows
        // "phone", and so on through moreDetail for "more". positionDetail,
        // immediateSuperiorDetail, customerNameDetail and ownerDetail are left out because their
        // text comes from the extra-info wrapper rather than from the Contact.
        fieldViews = new TextView[]{nameDetail, phoneDetail,
                telDetail, emialDetail,
                qqDetail, weixiDetail,
                addressDetail,
                postcodeDetail, faxDetail,
                deptDetail, sexDetail,
                moreDetail};

        // contact.contact is the plain Contact held by the extra-info wrapper, while the four
        // setTextSafe calls after it take names from the wrapper itself.
        populateFields(contact.contact);
        TextViewUtils.setTextSafe(positionDetail, contact.positionName);
        TextViewUtils.setTextSafe(customerNameDetail, contact.ClientName);
        TextViewUtils.setTextSafe(immediateSuperiorDetail, contact.LeaderName);
        TextViewUtils.setTextSafe(ownerDetail, contact.owerName);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_detail, container, false);
        // Views are bound before loadContact starts, so the fields are set by the time bindDetails
        // runs on the main thread.
        ButterKnife.bind(this, view);
        userPrefs = new UserPrefs();
        loadContact();
        return view;
    }


    private void populateFields(Contact contact) {
        try {
            // ViewBinder receives the Contact, the Contact class name and both arrays. Its
            // constructor or bindAll declares the five checked exceptions caught below.
            fieldBinder = new ViewBinder(contact, "cn.galvinix.cl.app.entity.Contact", fieldNames,fieldViews);
            fieldBinder.bindAll();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler serves three views and picks its branch by view id. Each branch does nothing
     * when its view's text is empty.
     */
    @OnClick({R.id.tel_detail, R.id.phone_detail, R.id.emial_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tel_detail:
                if (!TextViewUtils.isEmpty(telDetail)) {
                    String s = TextViewUtils.getText(telDetail);
                    // A comma sends the text through PinyinUtils.splitIds. The resulting array is
                    // both the popup's items and the list that which indexes, so choosing entry 1
                    // dials containsId[1].
                    if (s.contains(",")) {
                        final String[] containsId = PinyinUtils.splitIds(s);
                        SelectPopup.ItemSelectListener listener = new SelectPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(final int which) {
                                CallUtils.dial(getActivity(), containsId[which]);
                            }
                        };
                        new SelectPopup("请选择您要拨打的电话", view, containsId, listener, getActivity()).showPopup();
                    } else {
                        // Without a comma the user confirms first. The positive button re-reads
                        // telDetail when it is tapped, and the negative button has no listener, so
                        // it only closes the dialog.
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        builder.setTitle(getResources()
                                .getString(R.string.dialog_title));
                        builder.setMessage(getActivity().getString(R.string.are_you_call_contact))
                                .setPositiveButton(R.string.answer_true,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // 拨打电话
                                                CallUtils.dial(getActivity(), TextViewUtils
                                                        .getText(telDetail));
                                            }

                                        })
                                .setNegativeButton(R.string.answer_cancel, null);
                        builder.create().show();
                    }
                }
                break;
            case R.id.phone_detail:
                // Same flow as the tel case, except that it reads and dials the text of
                // phoneDetail and uses its own popup title.
                if (!TextViewUtils.isEmpty(phoneDetail)) {
                    String s = TextViewUtils.getText(phoneDetail);
                    if (s.contains(",")) {
                        final String[] containsId = PinyinUtils.splitIds(s);
                        SelectPopup.ItemSelectListener listener = new SelectPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(final int which) {
                                CallUtils.dial(getActivity(), containsId[which]);
                            }
                        };
                        new SelectPopup("请选择您要拨打的手机号码", view, containsId, listener, getActivity()).showPopup();
                    } else {
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        builder.setTitle(getResources()
                                .getString(R.string.dialog_title));
                        builder.setMessage(getActivity().getString(R.string.are_you_call_contact))
                                .setPositiveButton(R.string.answer_true,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // 拨打电话
                                                CallUtils.dial(getActivity(), TextViewUtils
                                                        .getText(phoneDetail));
                                            }

                                        })
                                .setNegativeButton(R.string.answer_cancel, null);
                        builder.create().show();
                    }
                }
                break;
            case R.id.emial_detail:
                if (!TextViewUtils.isEmpty(emialDetail)) {
                    String s = TextViewUtils.getText(emialDetail);
                    if (s.contains(",")) {
                        final String[] containsId = PinyinUtils.splitIds(s);
                        SelectPopup.ItemSelectListener listener = new SelectPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(final int which) {
                                // ACTION_SENDTO with a mailto: URI opens a mail composer for the
                                // chosen address. resolveActivity returns null when no installed
                                // app handles it, and the toast is shown in that case because
                                // startActivity would otherwise throw ActivityNotFoundException.
                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                intent.setData(Uri.parse("mailto:" + containsId[which]));
                                if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                                    ViewUtils.showToast(getActivity(), "您还没有安装邮件应用");
                                } else {
                                    startActivity(intent);
                                }
                            }
                        };
                        new SelectPopup("请选择接收方的邮件地址", view, containsId, listener, getActivity()).showPopup();
                    } else {
                        // The single-address path asks for confirmation with its own message
                        // string, then runs the same composer check on the text of emialDetail.
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        builder.setTitle(getResources()
                                .getString(R.string.dialog_title));
                        builder.setMessage(getActivity().getString(R.string.are_you_send_msg_contact))
                                .setPositiveButton(R.string.answer_true,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // 发送邮件
                                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                                intent.setData(Uri.parse("mailto:" + TextViewUtils.getText(emialDetail)));
                                                if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                                                    ViewUtils.showToast(getActivity(), "您还没有安装邮件应用");
                                                } else {
                                                    startActivity(intent);
                                                }
                                            }

                                        })
                                .setNegativeButton(R.string.answer_cancel, null);
                        builder.create().show();
                    }
                }
                break;
        }
    }
}
