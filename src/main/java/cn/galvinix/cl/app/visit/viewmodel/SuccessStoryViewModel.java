/*
 * Loads a success story's title and its list of items from the visit DAO on a new thread, then
 * shows the results on the main thread. The story id must be set before either load method is
 * called. The progress bar and empty view must be set before loadStories, which dereferences both.
 * Only the story-list subscription is registered with addSubscription. An inner adapter renders
 * each item's name through a ViewHolder.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.SuccessStoryItem;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SuccessStoryViewModel
  extends BaseViewModel
{
  /**
   * Assigned through setProgressBar; loadStories shows it while loading and hides it after.
   */
  ProgressBar progressBar;
  TextView emptyView;
  /**
   * Captured by Observable.just at the moment a load method is called, so changing it later does
   * not affect a load already started.
   */
  public long storyId;
  private SuccessStoryAdapter adapter;
  
  public void setProgressBar(ProgressBar progressBar)
  {
    this.progressBar = progressBar;
  }
  
  public void setEmptyView(TextView textView)
  {
    this.emptyView = textView;
  }
  
  public void setStoryId(long storyId)
  {
    this.storyId = storyId;
  }
  
  public SuccessStoryViewModel(Context context)
  {
    super(context);
    this.adapter = new SuccessStoryAdapter(context);
  }
  
  public void loadTitle(final TextView titleView)
  {
    Observable.just(Long.valueOf(this.storyId))
      .map(new Func1<Long, String>()
      {
        @Override
        public String call(Long storyId)
        {
          // Uses the stored title; if it is null or empty, the DAO's default title is used
          // instead.
          String arg = AppAplication.getsInstance().getAppComponent().getVisitDao().getSuccessStoryTitle(storyId);
          // fall back to the default title when none is stored
          if (TextUtils.isEmpty(arg)){
            return AppAplication.getsInstance().getAppComponent().getVisitDao().getDefaultSuccessStoryTitle();
          }
          return arg;
        }
      }).onErrorReturn(new Func1<Throwable, String>()
      {
        // A failing lookup emits null instead of an error. onNext then skips null or empty titles,
        // so the title view keeps its current text.
        @Override
        public String call(Throwable throwable)
        {
          return null;
        }
      }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<String>()
      {
        @Override
        public void onCompleted() {}
        
        @Override
        public void onError(Throwable throwable)
        {
          ViewUtils.showToast(SuccessStoryViewModel.this.getContext(), throwable.getMessage());
        }
        
        @Override
        public void onNext(String title)
        {
          if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
          }
        }
      });
  }
  
  public void loadStories(final ListView listView)
  {
    // Shows loading state before the query starts, hiding any empty view left from an earlier
    // load.
    this.progressBar.setVisibility(View.VISIBLE);
    this.emptyView.setVisibility(View.GONE);
    addSubscription(Observable.just(Long.valueOf(this.storyId))
      .map(new Func1<Long, List<SuccessStoryItem>>()
      {
        @Override
        public List<SuccessStoryItem> call(Long id)
        {
          return AppAplication.getsInstance().getAppComponent().getVisitDao().getSuccessStories(id.longValue());
        }
      })
      .onErrorReturn(new Func1<Throwable, List<SuccessStoryItem>>()
      {
        @Override
        public List<SuccessStoryItem> call(Throwable throwable)
        {
          // A failing query becomes null, and the filter below drops it. The stream then only
          // completes, so onCompleted hides the progress bar while the list and empty view stay
          // unchanged.
          return null;
        }
      })
      .filter(new Func1<List<SuccessStoryItem>, Boolean>()
      {
        @Override
        public Boolean call(List<SuccessStoryItem> list)
        {
          return Boolean.valueOf(list != null);
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.newThread())
      .subscribe(new Subscriber<List<SuccessStoryItem>>()
      {
        @Override
        public void onCompleted()
        {
          progressBar.setVisibility(View.GONE);
        }
        
        @Override
        public void onError(Throwable throwable)
        {
          ViewUtils.showToast(SuccessStoryViewModel.this.getContext(), throwable.getMessage());
        }
        
        @Override
        public void onNext(List<SuccessStoryItem> list)
        {
          // The adapter is attached on each result before its list is replaced. The empty view is
          // then shown whatever the list size.
          listView.setAdapter(adapter);
          adapter.setList(list);
          progressBar.setVisibility(View.GONE);
          emptyView.setVisibility(View.VISIBLE);
        }
      }));
  }
  
  /**
   * Non-static, so each row can inflate its layout through the adapter's context.
   */
  class SuccessStoryAdapter
    extends BaseListAdapter<SuccessStoryItem>
  {
    public SuccessStoryAdapter(Context context)
    {
      super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      ViewHolder viewHolder;
      // A new row view is inflated once and keeps its ViewHolder as its tag. Recycled rows reuse
      // that holder, so ButterKnife binding happens once per row view.
      if (convertView == null)
      {
        LayoutInflater layoutInflater = this.inflater;
        convertView = LayoutInflater.from(this.context).inflate(R.layout.visit_success_story_item, null);
        viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
      }
      else
      {
        viewHolder = (ViewHolder)convertView.getTag();
      }
      // Position is supplied by the ListView within the adapter's list size.
      SuccessStoryItem item = (SuccessStoryItem)getList().get(position);
      viewHolder.name.setText(item.name);
      return convertView;
    }
  }
  
  /**
   * Holds the name TextView, bound by ButterKnife when a row view is created.
   */
  static class ViewHolder
  {
    @BindView(R.id.name)
    TextView name;
    
    ViewHolder(View view)
    {
      ButterKnife.bind(this, view);
    }
  }
}
