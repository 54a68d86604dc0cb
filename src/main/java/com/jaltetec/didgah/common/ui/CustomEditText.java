package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text of the request forms; getStringText gives what was typed without surrounding blanks.
 */
public class CustomEditText extends AppCompatEditText
{
	public CustomEditText(Context context)
	{
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public String getStringText()
	{
		return this.getText() == null ? "" : this.getText().toString().trim();
	}
}
