/*
 * EditText that filters typing. Each constructor attaches a TextWatcher that, right after every
 * change, removes the inserted text when it has no digit and is not a lone period or comma.
 */
package ru.brirono.OneOrTwo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CstmEditText extends EditText {
    Context context;
    protected int cntDelimiter = 0;

    public CstmEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        setEnterListener();
    }

    public CstmEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setEnterListener();
    }

    public CstmEditText(Context context) {
        super(context);
        this.context = context;
        setEnterListener();
    }


    /**
     * Called from every constructor, so the filter applies however the view is created, including
     * inflation from XML.
     */
    protected void setEnterListener(){

        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // drop entered text without digits, except a decimal separator
                CharSequence Enter = s.subSequence(start, start + count);
                // Enter is the inserted span. A deletion gives an empty span, so delete(start,
                // start) removes nothing, and the nested change caused by this deletion does
                // nothing either.
                if(!Enter.toString().equals(".") && !Enter.toString().equals(",")) {
                    // Example: typing "a" counts 0 digits and is removed, while pasting "a1"
                    // counts 1 and stays whole.
                    int digitCount = Enter.toString().replaceAll("[\\D]", "").length();
                    if (digitCount == 0)
                        CstmEditText.this.getText().delete(start, start + count);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
