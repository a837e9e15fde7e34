/*
 * Shows a two-page pager, with the company list at index 0 and the contact list at index 1, kept
 * in step with a radio group. Swiping checks the matching radio button. Checking a button moves
 * the pager, sets companyTabSelected and calls refreshCurrentTab, which updates the add button
 * through the view model and refreshes the visible child list. onCreateView binds the views and
 * creates the CardScanViewModel before setupListeners builds the pages, because the first tab
 * check already uses the view model. The add button opens the company editor, or a menu for manual
 * entry or phone-book import; the import asks for READ_CONTACTS on API 23+ under request code 1.
 */
package cn.galvinix.cl.app.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.CompanySearchActivity;
import cn.galvinix.cl.app.activity.ContactSearchActivity;
import cn.galvinix.cl.app.activity.ModifyContactActivity;
import cn.galvinix.cl.app.activity.PhoneBookActivity;
import cn.galvinix.cl.app.adapter.MyFragmentPagerAdapter;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.menudialog.MenuDialog;
import cn.galvinix.cl.app.viewmodel.CardScanViewModel;

import java.util.ArrayList;

/**
 * 联系人页面，包含公司与联系人两个子页面
 */
public class ContactsFragment extends BaseFragment {
    /**
     * Child pages in pager order: company list first, contact list second. refreshCurrentTab casts
     * by these two indexes, so the order must be kept.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.rg_contacts)
    RadioGroup rgContacts;
    @BindView(R.id.imgbtn_add)
    ImageButton imgbtnAdd;
    @BindView(R.id.vp_contacts)
    ViewPager vpContacts;
    @BindView(R.id.rb_contacts_fragment)
    RadioButton rbContactsFragment;
    @BindView(R.id.rb_company_fragment)
    RadioButton rbCompanyFragment;
    @BindView(R.id.searchButton)
    ImageView searchButton;
    private ChildOfContactsFragment contactsFragment;
    private ChildOfCompanyFragment companyFragment;
    /**
     * True while the company page is chosen. Search, the add button and refresh all choose their
     * company or contact path by this flag.
     */
    private boolean companyTabSelected = true;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * When true, initPages gives the existing adapter fresh child instances instead of building a
     * new pager, then clears the flag.
     */
    private boolean pendingAdapterReset;
    private CardScanViewModel viewModel;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Creates the two children only while the list is empty. On a later view creation the same
     * instances are reused, but setupPager still runs so that the newly inflated ViewPager gets an
     * adapter.
     */
    private void initPages() {
        if (pendingAdapterReset) {
            // The replacement pages go only to the adapter; the fragments list and the two child
            // fields keep their earlier instances.
            ArrayList<Fragment> newFragments = new ArrayList<>();
            newFragments.add(ChildOfCompanyFragment.newInstance(0, "spell"));
            newFragments.add(ChildOfContactsFragment.newInstance(0, "spell"));
            pagerAdapter.setFragments(newFragments);
            pendingAdapterReset = false;
        } else {
            if (fragments.size() == 0) {
                companyFragment = ChildOfCompanyFragment.newInstance(0, "spell");
                fragments.add(companyFragment);
                contactsFragment = ChildOfContactsFragment.newInstance(0, "spell");
                fragments.add(contactsFragment);

                setupPager();
            } else {
                setupPager();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, rootView);

        // Must come before setupListeners: the initial tab check in setupPager reaches
        // updateAddButton, which calls into viewModel.
        viewModel = new CardScanViewModel(getActivity());
        setupListeners();
        return rootView;
    }


    /**
     * Passes the add button to the view model with the entity name for the current tab, "Customer"
     * for companies and "Contact" otherwise; showIfPermitted decides what happens to the button.
     */
    private void updateAddButton() {
        if (companyTabSelected) {
            viewModel.showIfPermitted(imgbtnAdd, "Customer");
        } else {
            viewModel.showIfPermitted(imgbtnAdd, "Contact");
        }
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        // Opens the search screen for the current tab, with a transition from the search button to
        // the target's commSearchRelativeLayout.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (companyTabSelected) {
                    launchActivityWithTransition(CompanySearchActivity.class, searchButton, R.id.commSearchRelativeLayout);
                } else {
                    launchActivityWithTransition(ContactSearchActivity.class, searchButton, R.id.commSearchRelativeLayout);
                }
            }
        });
        initPages();
    }

    /**
     * 设置Pager点击事件以及默认打开方式
     */
    private void setupPager() {
        // A new adapter is built over the same fragments list each time, using the child fragment
        // manager so the pages belong to this fragment.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        vpContacts.setAdapter(pagerAdapter);
        vpContacts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist. Checking a radio button here fires the radio
                // listener below, which sets the flag and refreshes that page.
                if (position == 0) {
                    rgContacts.check(R.id.rb_company_fragment);
                } else if (position == 1) {
                    rgContacts.check(R.id.rb_contacts_fragment);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rgContacts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // The only place companyTabSelected changes, so the pager position, the flag and
                // the refresh stay together.
                switch (checkedId) {
                    case R.id.rb_company_fragment:
                        vpContacts.setCurrentItem(0);
                        companyTabSelected = true;
                        refreshCurrentTab();
                        break;
                    case R.id.rb_contacts_fragment:
                        vpContacts.setCurrentItem(1);
                        companyTabSelected = false;
                        refreshCurrentTab();
                        break;
                }
            }
        });
        // Puts the company tab forward at start. If that button was not checked already, the
        // listener above moves to page 0 and refreshes it.
        rgContacts.check(R.id.rb_company_fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view model sees every activity result before the base class does.
        viewModel.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.imgbtn_add)
    public void onClick() {
        // On the company tab this goes straight to the company editor with a null argument. On the
        // contact tab it shows a two-entry menu labelled from entries 1 and 2 of
        // R.array.contactIn, so that array needs at least three items.
        if (companyTabSelected) {
            AppHelper.openModifyCompany(getActivity(), null);
        } else {
            String[] items = this.getResources().getStringArray(R.array.contactIn);
            MenuDialog menuDialog = new MenuDialog(getActivity());
            // Fixes the menu width at 180 dp, converted to pixels for this device.
            menuDialog.setWidth(ViewUtils.dpToPx(getActivity(), 180.0F));
            menuDialog.addItem(R.mipmap.add_contact, items[1], new MenuDialog.OnMenuItemSelectedListener() {
                @Override
                public void onSelected() {
                    launchActivity(ModifyContactActivity.class);
                }
            });
            menuDialog.addItem(R.mipmap.local_contacts, items[2], new MenuDialog.OnMenuItemSelectedListener() {
                @Override
                public void onSelected() {
                    // Runtime permission checks apply from API 23. Below that, the phone book
                    // opens directly. The request goes through the fragment, so the answer arrives
                    // in onRequestPermissionsResult with code 1.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!AppHelper.checkPermission(getActivity(), Manifest.permission.READ_CONTACTS)) {
                            String[] readContacts = {Manifest.permission.READ_CONTACTS};
                            requestPermissions(readContacts, 1);
                        } else {
                            openPhoneBook();
                        }
                    } else {
                        openPhoneBook();
                    }
                }
            });
            // Anchors the menu to the add button with a horizontal offset of -20.
            menuDialog.show(imgbtnAdd, -20, 0);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as when the request is interrupted, is handled as a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhoneBook();
                } else {
                    ViewUtils.showToast(getActivity(), "您没有权限操作");
                }
                break;
        }
    }

    private void openPhoneBook() {
        launchActivity(PhoneBookActivity.class);
    }

    /**
     * When this fragment is shown again through a hide/show transaction, the add button and the
     * visible list are refreshed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshCurrentTab();
        }
    }

    /**
     * Updates the add button first, then refreshes only the visible child. The size check skips
     * the refresh while the list has no pages; index 0 is cast to the company child and index 1 to
     * the contact child.
     */
    private void refreshCurrentTab() {
        updateAddButton();
        if (fragments != null && fragments.size() > 0) {
            if (companyTabSelected) {
                ChildOfCompanyFragment companyFragment = (ChildOfCompanyFragment) fragments.get(0);
                companyFragment.refreshList();
            } else {
                ChildOfContactsFragment contactsFragment = (ChildOfContactsFragment) fragments.get(1);
                contactsFragment.refreshList();
            }
        }
    }
}
