package cn.galvinix.cl.app.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binder for CompanylvItemHolder. It looks up each bound id in source and assigns the matching
 * field.
 */
public class CompanylvItemHolder$$ViewBinder<T extends CompanylvItemHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the description names the field in the
    // message. castView throws if the view is not the field's type.
    view = finder.findRequiredView(source, R.id.section, "field 'section'");
    target.section = finder.castView(view, R.id.section, "field 'section'");
    view = finder.findRequiredView(source, R.id.content_comlv_item, "field 'contentComlvItem'");
    target.contentComlvItem = finder.castView(view, R.id.content_comlv_item, "field 'contentComlvItem'");
    view = finder.findRequiredView(source, R.id.name_company, "field 'nameCompany'");
    target.nameCompany = finder.castView(view, R.id.name_company, "field 'nameCompany'");
    view = finder.findRequiredView(source, R.id.contactsNum_company, "field 'contactsNumCompany'");
    target.contactsNumCompany = finder.castView(view, R.id.contactsNum_company, "field 'contactsNumCompany'");
    view = finder.findRequiredView(source, R.id.lastVisitTime, "field 'lastVisitTime'");
    target.lastVisitTime = finder.castView(view, R.id.lastVisitTime, "field 'lastVisitTime'");
    view = finder.findRequiredView(source, R.id.imgbtn_call_company, "field 'imgbtnCallCompany'");
    target.imgbtnCallCompany = finder.castView(view, R.id.imgbtn_call_company, "field 'imgbtnCallCompany'");
  }

  /**
   * Drops every view reference, so any use of the holder afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.section = null;
    target.contentComlvItem = null;
    target.nameCompany = null;
    target.contactsNumCompany = null;
    target.lastVisitTime = null;
    target.imgbtnCallCompany = null;
  }
}
