package cn.galvinix.cl.app.visit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ObtainPromiseView;
import cn.galvinix.cl.app.visit.widget.WorryView;

/**
 * Wires the views and the click handler for VisitObtainPromiseFragment. Every view here is
 * required, so a layout missing one of these ids fails at bind time instead of leaving a null
 * field.
 */
public class VisitObtainPromiseFragment$$ViewBinder<T extends VisitObtainPromiseFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    target.mainContactPromise = ((ObtainPromiseView)finder.castView((View)finder.findRequiredView(source, R.id.mainContactPromise, "field 'mainContactPromise'"), R.id.mainContactPromise, "field 'mainContactPromise'"));
    target.otherContactPromise = ((ObtainPromiseView)finder.castView((View)finder.findRequiredView(source, R.id.otherContactPromise, "field 'otherContactPromise'"), R.id.otherContactPromise, "field 'otherContactPromise'"));
    target.mainContactWorry = ((WorryView)finder.castView((View)finder.findRequiredView(source, R.id.mainContactWorry, "field 'mainContactWorry'"), R.id.mainContactWorry, "field 'mainContactWorry'"));
    target.otherContactWorry = ((WorryView)finder.castView((View)finder.findRequiredView(source, R.id.otherContactWorry, "field 'otherContactWorry'"), R.id.otherContactWorry, "field 'otherContactWorry'"));
    // The next button is looked up once and serves both as the field and as the click source.
    View view = (View)finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClick'");
    target.nextButton = ((Button)finder.castView(view, R.id.nextButton, "field 'nextButton'"));
    // The debouncing listener ignores repeat clicks arriving in quick succession, so a double tap
    // does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick();
      }
    });
    target.bottom = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.bottom, "field 'bottom'"), R.id.bottom, "field 'bottom'"));
    target.shareButton = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.shareButton, "field 'shareButton'"), R.id.shareButton, "field 'shareButton'"));
  }
  
  /**
   * Only the fields are cleared. The click listener stays attached to the view.
   */
  @Override
  public void unbind(T target)
  {
    target.mainContactPromise = null;
    target.otherContactPromise = null;
    target.mainContactWorry = null;
    target.otherContactWorry = null;
    target.nextButton = null;
    target.bottom = null;
    target.shareButton = null;
  }
}
