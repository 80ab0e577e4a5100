/*
 * Lets ImageView measure normally, then reports the width measure spec as both the measured width
 * and the measured height, so the height offered is ignored.
 */
package com.dalsarix.passportphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView{

    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec,widthMeasureSpec);
    }
}
