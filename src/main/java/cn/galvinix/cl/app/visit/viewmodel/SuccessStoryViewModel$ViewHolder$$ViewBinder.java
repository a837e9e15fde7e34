package cn.galvinix.cl.app.visit.viewmodel;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Binds the row's name view. The row layout must contain R.id.name, or binding fails.
 */
public class SuccessStoryViewModel$ViewHolder$$ViewBinder<T extends SuccessStoryViewModel.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'"));
  }
  
  @Override
  public void unbind(T holder)
  {
    holder.name = null;
  }
}
