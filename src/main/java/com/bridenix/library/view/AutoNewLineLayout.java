/*
 * Lays out children left to right and wraps them onto a new row when the next one would pass the
 * right edge, with horizontal and vertical gaps read from XML attributes. onMeasure sums row
 * heights and takes the widest row to size the group unless a dimension is EXACTLY, and onLayout
 * repeats the row breaking to position each child. Margins are part of every child's footprint,
 * which is why the layout params are MarginLayoutParams. Each layout pass also attaches a click
 * listener to every visible child that reports its child index to OnItemClickListener.
 */
package com.bridenix.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bridenix.library.R;

public class AutoNewLineLayout extends ViewGroup {
	/**
	 *文字之间的间距
	 */
	protected float horizontalSpace = 0;
	/**
	 * Gap added between rows, in pixels as read by getDimension.
	 */
	protected float verticalSpace = 0;
	private OnItemClickListener itemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public AutoNewLineLayout(Context context) {
		this(context, null);
	}

	public AutoNewLineLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoNewLineLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoNewLineLayout);
		horizontalSpace = a.getDimension(R.styleable.AutoNewLineLayout_horizontalSpace, 0);
		verticalSpace = a.getDimension(R.styleable.AutoNewLineLayout_vertivalSpace, 0);
		a.recycle();
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);//自己测量宽度。
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);//自己测量的高度
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;//自己算出的宽度
		int height = 0;//自己算出的高度

		int lineWidth = 0;//每一行的宽度
		int lineHeight = 0;//每一行的高度
		int lineCount = 0;//当前行已放置的子元素个数

		int cCount = getChildCount();

		// 遍历每个子元素
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			// 测量每一个child的宽和高(子控件测量)
			if (child.getVisibility() == View.GONE) {
				// A GONE last child still has to close off the row in progress, since the normal
				// last-child step below is skipped.
				if (i == cCount - 1) {
					width = Math.max(width, lineWidth);
					height += lineHeight;
				}
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			// 得到child的lp
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// 当前子空间实际占据的宽度（加上左右间距）
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			// 当前子空间实际占据的高度（加上上下间距）
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			//如果需要换行
			if (lineWidth + childWidth + (lineCount > 0 ? horizontalSpace : 0) > sizeWidth - getPaddingLeft() - getPaddingRight()) {
				// The gap counts only after the first child of a row: with 300 px of content
				// width, three children of 100 px and a gap of 10, the row holds 100 then 210, and
				// the third would need 320, so it starts a new row.
				width = Math.max(width, lineWidth);// 记录行宽（lineWidth在换行前加了with,所以需要比较出最宽）
				// Adding the float gap through += truncates the sum back to int.
				height += lineHeight + verticalSpace;//记录行高
				lineWidth = childWidth;//childWidth作为下一行的宽度
				lineHeight = childHeight;//换为开始
				// lineCount is incremented right after, so the child that opened the row counts as
				// its first.
				lineCount = 0;
			} else {
				lineWidth += childWidth + (lineCount > 0 ? horizontalSpace : 0);//增加lineWidth，非行首的子元素加上水平间距
				lineHeight = Math.max(lineHeight, childHeight);//高度取最高的,单行。
			}
			// 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
			if (i == cCount - 1) {
				width = Math.max(lineWidth, width);
				height += lineHeight;//加上最后一行的高度，最后一行没有分割线
			}
			lineCount++;
		}

		// EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED use the content size plus
		// padding, even where that exceeds the AT_MOST limit.
		setMeasuredDimension(
				modeWidth == MeasureSpec.EXACTLY ? sizeWidth : getPaddingLeft() + width + getPaddingRight(),
				modeHeight == MeasureSpec.EXACTLY ? sizeHeight : getPaddingTop() + height + getPaddingBottom());
	}

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;//自己布局给定的宽度。
		/**
		 * 记录当前行中已占用的空间
		 */
		int availableWidth = getPaddingLeft();//记录用了的宽度，初始值为左padding
		int availableHeight = getPaddingTop();//记录用了的高度，初始值为上padding

		int rowHeight = 0;
		int rowViewNum = 0;

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			// A row breaks when the child's footprint plus right padding no longer fits the
			// group's width.
			if (availableWidth + childWidth + getPaddingRight() > width) {//如果右边放不下了，开启新行，所以从左边距开始，上边距新增加一行，加上分割线，所以行数先置为0.
				availableWidth = getPaddingLeft();
				availableHeight += rowHeight + verticalSpace;
				rowHeight = 0;
				rowViewNum = 0;
			}

			// Children are placed inside their margins, so the margin area stays empty around each
			// one.
			child.layout(availableWidth + lp.leftMargin, availableHeight + lp.topMargin,//占用的子空间是左边距到右边距。去掉边距剩下的是自身的宽度。
					availableWidth + lp.leftMargin + child.getMeasuredWidth(), availableHeight + lp.topMargin
							+ child.getMeasuredHeight());
			availableWidth += childWidth;//加上子元素占用的宽度
			int childHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;//去掉margin剩下的是自身的高。
			if (rowViewNum != count - 1) {
				availableWidth += horizontalSpace;
			}

			rowHeight = Math.max(rowHeight, childHeight);
			rowViewNum++;
			// The listener is set again on every layout pass and captures the child's index in the
			// group, GONE children included, so the position matches getChildAt rather than the
			// visible order.
			final int index = i;
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(v, index);
					}
				}
			});
		}
	}

	/**
	 * 与当前ViewGroup对应的LayoutParams
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// MarginLayoutParams is required because onMeasure and onLayout cast every child's params
		// to it.
		return new MarginLayoutParams(getContext(), attrs);
	}
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
