/*
 * Shows a list of Tag models as a flowing set of TagView toggle buttons and keeps each tag's
 * checked flag in step with its button. setTags or addTag stores the model in the tags list and
 * builds one inflated view per tag, and each view sends its clicks and checked changes back here.
 * When the style is OPTION, a newly checked tag makes selectSingle uncheck every other tag and
 * view, and the registered listeners are told afterwards.
 */
package cn.galvinix.cl.app.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import cn.galvinix.cl.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:标签列表
 */
public class TagListView extends FlowLayout implements View.OnClickListener {

    /**
     * Live list of the models in view order; getTags hands out this same list, and setTags clears
     * it before refilling.
     */
    private final List<Tag> tags = new ArrayList<Tag>();
    private OnTagCheckedChangedListener checkedChangedListener;
    private OnTagClickListener clickListener;
    /**
     * Read only when a view is built, so changing it affects only tags added afterwards.
     */
    private boolean deleteMode;
    /**
     * Drawable resource id; zero or less falls back to tag_bg when the next view is built, and the
     * field then keeps that id.
     */
    private int tagViewBackground;
    /**
     * Color resource id; zero or less means black.
     */
    private int tagViewTextColor;
    /**
     * Null until setStyle is called; any value but OPTION lets several tags stay checked at once.
     */
    private STYLE style;

    public TagListView(Context context) {
        super(context);
        init();
    }

    public TagListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    public TagListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init();
    }

    public STYLE getStyle() {
        return style;
    }

    public void setStyle(STYLE paramSTYLE) {
        this.style = paramSTYLE;
    }

    @Override
    public void onClick(View paramView) {
        // Only TagView children carry a Tag as their view tag.
        if (!(paramView instanceof TagView))
            return;

        final Tag localTag = (Tag) paramView.getTag();

        // Copies the view's checked state into the model. In OPTION style a tag that ends up
        // checked clears every other tag.
        localTag.setChecked(((TagView) paramView).isChecked());

        //单选只能选中一个 
        if ((localTag.isChecked()) && (this.style == STYLE.OPTION)) {
            selectSingle(localTag);
        }

        // Runs after the single-choice clearing, so the listener sees the final checked state.
        if (this.clickListener != null) {
            this.clickListener.onTagClick((TagView) paramView, localTag);
        }

    }

    private void init() {
    }

    private void createTagView(final Tag paramTag, boolean paramBoolean) {
        // The root of the tag layout must be a TagView, or this cast fails.
        TagView localTagView = (TagView) View.inflate(getContext(), R.layout.tag, null);
        localTagView.setText(paramTag.getTitle());
        localTagView.setTag(paramTag);

        if (this.tagViewTextColor <= 0) {
            localTagView.setTextColor(getResources().getColor(R.color.black));
        } else {
            localTagView.setTextColor(getResources().getColor(this.tagViewTextColor));
        }
        if (this.tagViewBackground <= 0) {
            this.tagViewBackground = R.drawable.tag_bg;
        }
        localTagView.setBackgroundResource(this.tagViewBackground);

        // Checked state is set before check enabling: a fresh view accepts it, and
        // setCheckEnable(false) then forces it off again.
        localTagView.setChecked(paramTag.isChecked());
        localTagView.setCheckEnable(paramBoolean);
        if (this.deleteMode) {
            // Unit 1 is density-independent pixels, so 5 dp becomes 10 px on a screen with density
            // 2.0; this right padding sits beside the delete icon.
            final int pix = (int) TypedValue.applyDimension(1, 5.0F, getContext().getResources().getDisplayMetrics());
            localTagView.setPadding(localTagView.getPaddingLeft(), localTagView.getPaddingTop(), pix,
                    localTagView.getPaddingBottom());
            localTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.tag_del_ico, 0);
        }
        localTagView.setOnClickListener(this);
        // Fires for user toggles and also for the setChecked calls in selectSingle; an unchecking
        // call only updates the model and notifies, so it never re-enters selectSingle.
        localTagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {
                paramTag.setChecked(paramAnonymousBoolean);
                if ((TagListView.this.style == STYLE.OPTION) && (paramAnonymousBoolean)) {
                    TagListView.this.selectSingle(paramTag);
                }

                if (TagListView.this.checkedChangedListener != null) {
                    TagListView.this.checkedChangedListener.onTagCheckedChanged((TagView) paramAnonymousCompoundButton,
                            paramTag);
                }
            }
        });
        addView(localTagView);
    }

    /**
     * Clears the model flags first, then walks the child views and matches by identity on the view
     * tag, so only the view holding this exact Tag stays checked.
     */
    private void selectSingle(Tag paramTag) {
        for (Tag localTag : this.tags) {
            if (localTag != paramTag)
                localTag.setChecked(false);
        }

        for (int i = 0; i <= getChildCount() - 1; ++i) {
            View localView = getChildAt(i);
            if (!(localView instanceof TagView)) {
                continue;
            }
            TagView localTagView = (TagView) localView;
            if (localTagView.getTag() == paramTag)
                localTagView.setChecked(true);
            else
                localTagView.setChecked(false);
        }
    }

    /**
     * Duplicates are allowed; adding the same Tag twice gives two views that share one model.
     */
    public void addTag(Tag paramTag, boolean paramBoolean) {
        this.tags.add(paramTag);
        createTagView(paramTag, paramBoolean);
    }

    public List<Tag> getTags() {
        return this.tags;
    }

    public void setDeleteMode(boolean paramBoolean) {
        this.deleteMode = paramBoolean;
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener paramOnTagCheckedChangedListener) {
        this.checkedChangedListener = paramOnTagCheckedChangedListener;
    }

    public void setOnTagClickListener(OnTagClickListener paramOnTagClickListener) {
        this.clickListener = paramOnTagClickListener;
    }

    public void setTagViewBackgroundRes(int paramInt) {
        this.tagViewBackground = paramInt;
    }

    public void setTagViewTextColorRes(int paramInt) {
        this.tagViewTextColor = paramInt;
    }

    /**
     * Passes false, so tags set this way cannot be checked.
     */
    public void setTags(List<? extends Tag> paramList) {
        setTags(paramList, false);
    }

    /**
     * Replaces all views and models; paramBoolean becomes the check-enable flag of every new view.
     */
    public void setTags(List<? extends Tag> paramList, boolean paramBoolean) {
        removeAllViews();
        this.tags.clear();
        for (int i = 0; i < paramList.size(); ++i)
            addTag((Tag) paramList.get(i), paramBoolean);
    }

    /** 单选或者多选模式
     */
    public static enum STYLE {
        /** 单选*/
        OPTION,
        /** 多选*/
        MULTI
    }

    public static abstract interface OnTagClickListener {
        public abstract void onTagClick(TagView paramTagViewI, Tag paramTag);
    }

    public static abstract interface OnTagCheckedChangedListener {
        public abstract void onTagCheckedChanged(TagView paramTagViewI, Tag paramTag);
    }
}
