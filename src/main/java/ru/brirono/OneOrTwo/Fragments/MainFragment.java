/*
 * Lets the user enter price and volume pairs, then ranks them by price per unit and marks the
 * cheapest. The add button parses both fields, appends an item, runs CALC to rebuild the list with
 * unit prices and savings percentages, and notifies the adapter, whose override then reruns
 * setVislData. A global layout listener judges whether the soft keyboard is open and records it in
 * keyBoadrOn, which setVislData reads to decide which panels show. A help panel is shown on the
 * first run and again once at least a day has passed since it was last shown, tracked by a
 * timestamp in AppSettings.
 */
package ru.brirono.OneOrTwo.Fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import ru.brirono.OneOrTwo.AppSettings;
import ru.brirono.OneOrTwo.CstmEditText;
import ru.brirono.OneOrTwo.R;
import ru.brirono.OneOrTwo.TovAdapter;
import ru.brirono.OneOrTwo.Tovar;
import ru.talriren.Banner.InitBanner;

public class MainFragment extends CustomFrag {

    impAdpr tovAdapter;
    ArrayList<Tovar> tovars;
    /**
     * Static, so one inflated layout is shared by every instance; the anonymous listeners reach it
     * as MainFragment.view. It is set in onCreateView before any helper reads it.
     */
    static View view;
    CstmEditText sum_tov;
    Gallery gallery;
    cBanner banner;
    /**
     * True while the layout listener judges the soft keyboard to be open; setVislData uses it to
     * pick the layout.
     */
    protected boolean keyBoadrOn=false;
    /**
     * Kept so onDestroyView can remove this exact listener instance.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Registers the keyboard detector on the view's tree observer; called from onCreateView once
     * view has been inflated.
     */
    private void eFields(){
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);

                int screenHeight = view.getRootView().getHeight();
                // The height hidden below the visible frame is taken as the keyboard. Example: a
                // root of 1920 px with a visible bottom of 1100 px gives 820 px, above 0.15 × 1920
                // = 288, so the keyboard counts as open.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) {
                    keyBoadrOn=true;
                    // With the keyboard open the list is hidden to free room for the inputs;
                    // notifyDataSetChanged also reruns setVislData through impAdpr.
                    if(tovars.size()>0){
                        view.findViewById(R.id.list_tov).setVisibility(View.GONE);
                        tovAdapter.notifyDataSetChanged();
                        view.invalidate();
                    }
                }else{
                    keyBoadrOn=false;
                    // Restores the list and buttons now that the keyboard space is free.
                    setVislData();
                }
            }
        });
        

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        banner = new cBanner(context, getActivity(), "TON_PREFERENCE");
        banner.initBanner(getString(R.string.banner_url));

        sum_tov=(CstmEditText) view.findViewById(R.id.sum_tov);
        sum_tov.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search or Done on the sum field hides the keyboard; returning false still lets
                // the default editor action run.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (actionId == EditorInfo.IME_ACTION_DONE)) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        // Must run after view is inflated, since the listener measures it.
        eFields();

        gallery=(Gallery) view.findViewById(R.id.gallery);

        // This is the list the adapter shows; CALC and the clear button change it in place, so the
        // adapter keeps the same reference.
        tovars = new ArrayList<Tovar>();
        tovAdapter = new impAdpr(getActivity(), tovars);
        gallery.setAdapter(tovAdapter);

        view.findViewById(R.id.add_tov).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commas become dots so a value like "12,5" parses as 12.5; any parse failure
                // leaves 0, which is rejected the same way as empty input.
                String Sum=sum_tov.getText().toString().replace(",", ".");
                double sum=0;
                try{
                    sum=Double.parseDouble(Sum);
                }catch (Exception e){
                }
                // The sum is checked before the volume, and each failure shows its own toast.
                if(Sum.length()!=0 && sum!=0){
                    String Vol=((TextView)MainFragment.view.findViewById(R.id.vol_tov)).getText().toString().replace(",", ".");
                    double vol=0;
                    try{
                        vol=Double.parseDouble(Vol);
                    }catch (Exception e){
                    }
                    if(Vol.length()!=0 && vol!=0){
                        // The item starts with placeholder values; CALC then rebuilds the whole
                        // list with unit prices and savings.
                        tovars.add(new Tovar(vol, sum, 999, UnitPrice(sum, vol), false));
                        gallery.setSelection(tovars.size() - 1);
                        CALC();
                        sum_tov.requestFocus();
                        // Also reruns setVislData, through the impAdpr override.
                        tovAdapter.notifyDataSetChanged();
                        sum_tov.setText("");
                        ((TextView)MainFragment.view.findViewById(R.id.vol_tov)).setText("");
                        View viewFocus = getActivity().getCurrentFocus();
                        if (viewFocus != null) {
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
                        }
                    }else{
                        Toast.makeText(getActivity(), getResources().getString(R.string.toast), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), getResources().getString(R.string.toast2), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // clr_all and sravni are looked up in the activity's layout, not in this fragment's view.
        getActivity().findViewById(R.id.clr_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing in place keeps the adapter bound to the same list; the notify then
                // hides the list panel.
                tovars.clear();
                tovAdapter.notifyDataSetChanged();
            }
        });

        getActivity().findViewById(R.id.sravni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager inputMethodManager =
                        (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hiding the keyboard fires the layout listener, which clears keyBoadrOn and shows
                // the list again.
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        });

        initHelper();

        fillData();

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener sits in the window's observer, which outlives this fragment's view.
        getView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }


    /**
     * Returns true on the first run, and whenever at least one whole day has passed since the
     * stored DATE_SHOW timestamp; in both cases the timestamp is reset to now.
     */
    public boolean once_helpVisual() {
        boolean status=false;

        Calendar calendar=Calendar.getInstance();
        long nowTime=calendar.getTimeInMillis();

        AppSettings appSettings = new AppSettings(context);
        if (appSettings.getSetting("DATE_SHOW").equals("")) {
            appSettings.setSetting("DATE_SHOW", nowTime + "");
            status=true;
        } else {
            long oldTime = 0;
            try {
                oldTime = Long.parseLong(appSettings.getSetting("DATE_SHOW"));
                // 86,400,000 ms is one day, and integer division drops partial days, so 30 hours
                // gives 1 and 20 hours gives 0. The stamp changes only when help is shown, so days
                // are counted from the last showing.
                long counDays = ((nowTime - oldTime) / 86400000);
                if (counDays > 0) {
                    appSettings.setSetting("DATE_SHOW", nowTime + "");
                    status=true;
                }
            } catch (Exception e) {
                appSettings.setSetting("DATE_SHOW", nowTime + "");
            }
        }

        return status;
    }

    /**
     * Shows or hides the help panel and wires its close button, which hides the panel, focuses the
     * sum field and asks for the keyboard.
     */
    protected void initHelper(){
        if (once_helpVisual()) {
            view.findViewById(R.id.help).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.help).setVisibility(View.GONE);
        }

        view.findViewById(R.id.close_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainFragment.view.findViewById(R.id.help).setVisibility(View.GONE);

                // In touch mode, requestFocus only succeeds on a view that is focusable in touch
                // mode.
                MainFragment.view.findViewById(R.id.sum_tov).setFocusableInTouchMode(true);
                MainFragment.view.findViewById(R.id.sum_tov).requestFocus();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(MainFragment.view.findViewById(R.id.sum_tov), InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Price for one unit of volume; both branches equal sum / volue before rounding. Sum 50 at
     * volume 0.5 gives 50 + 50 × 1 = 100; sum 120 at volume 2 gives 60.
     */
    private double UnitPrice(double sum, double volue) {

        if (volue < 1) {
            return  xRound(sum + sum * ((1 - volue) / volue));
        } else {
            return  xRound(sum / volue);
        }
    }

    /**
     * Truncates toward zero at two decimals rather than rounding: 12.349 becomes 1234.9, then
     * 1234, then 12.34.
     */
    private double xRound(double num){

        return  (int) (100 * num) / 100.0;
    }

    /**
     * Replaces the contents of tovars with recomputed copies and selects the best item. It does
     * not notify the adapter, so callers must call notifyDataSetChanged afterwards, as the add
     * button does.
     */
    public void CALC() {

        // Index of the best item; it stays 0 when there are fewer than two items or when all unit
        // prices tie.
        int BesTov=0;
        ArrayList<Tovar> temp = new ArrayList<Tovar>();
        // With fewer than two items there is nothing to compare, so items are copied with 999 as
        // the fourth argument and a toast is shown.
        if(tovars.size()<2){
            for(int i=0;i<tovars.size();i++){
                temp.add(new Tovar(tovars.get(i).volue,
                        tovars.get(i).sum,
                        UnitPrice(tovars.get(i).sum, tovars.get(i).volue),
                        999,
                        false));
            }
            Toast.makeText(getActivity(), getString(R.string.toast3), Toast.LENGTH_SHORT).show();
        }else {


            double[] iSum = new double[tovars.size()];
            double MaxiSum = 0;
            for(int i=0;i<tovars.size();i++){
                // Raw, unrounded unit price, so the comparisons below are not affected by xRound.
                iSum[i]=tovars.get(i).sum/tovars.get(i).volue;
                if(i!=0){
                    MaxiSum=Math.max(iSum[i], MaxiSum);
                }else{
                    MaxiSum=iSum[i];
                }
            }

            double[] vigoda= new double[tovars.size()];
            int dbls=0;
            for (int i=0;i<tovars.size();i++){
                // Percent cheaper than the most expensive item: unit prices 100 and 75 give 0 and
                // 25. Items at the maximum get 0, and dbls counts them.
                vigoda[i]=100-(100*iSum[i]/ MaxiSum);
                if(vigoda[i]==0){
                    dbls++;
                }
            }
            // Every item shares the maximum unit price, so none is better; each gets 888.
            if(dbls==tovars.size()){
                for(int i=0;i<tovars.size();i++){
                    temp.add(new Tovar(tovars.get(i).volue,
                            tovars.get(i).sum,
                            UnitPrice(tovars.get(i).sum, tovars.get(i).volue),
                            888,
                            false));
                }
            }else{
                double BestPrice=0;
                for (int i=0;i<tovars.size();i++){
                    // Items at the maximum get 777; the rest carry their saving truncated to two
                    // decimals.
                    if(vigoda[i]==0 || vigoda[i]<0){
                        temp.add(new Tovar(tovars.get(i).volue,
                                tovars.get(i).sum,
                                UnitPrice(tovars.get(i).sum, tovars.get(i).volue),
                                777,
                                false));
                    }else{
                        // The strict comparison keeps the first of several equal best savings.
                        // With unit prices 100 and 75, item 1 with 25.0 becomes BesTov.
                        if(BestPrice==0 || BestPrice<(int) (100 * vigoda[i]) / 100.0){
                            BestPrice=(int) (100 * vigoda[i]) / 100.0;
                            BesTov=i;
                        }

                        temp.add(new Tovar(tovars.get(i).volue,
                                tovars.get(i).sum,
                                UnitPrice(tovars.get(i).sum, tovars.get(i).volue),
                                (int) (100 * vigoda[i]) / 100.0,
                                false));
                    }
                }
            }
        }

        // Only lists with two or more entries get a best mark. Inserting at i and then removing i
        // + 1 swaps in a copy whose last argument is true.
        if(temp.size()>1){
            for(int i=0;i<temp.size();i++){
                if(i == BesTov) {
                    temp.add(i,new Tovar(temp.get(i).volue,
                            temp.get(i).sum,
                            UnitPrice(tovars.get(i).sum, tovars.get(i).volue),
                            temp.get(i).productive,
                            true));
                    temp.remove(i + 1);
                    break;
                }
            }
        }

        // Refilled in place so the adapter, which holds this same list, sees the new entries.
        tovars.clear();
        tovars.addAll(temp);
        gallery.setSelection(BesTov);
    }

    /**
     * Picks the layout from keyBoadrOn and from whether there are items. With the keyboard closed,
     * the list and clr_all show only when there are items, and opt_edit gets weight 0.6 with items
     * or 1 without. With the keyboard open, the list and clr_all hide, sravni shows if there are
     * items, and opt_edit takes weight 1.
     */
    private void setVislData() {
        if(!keyBoadrOn) {
            getActivity().findViewById(R.id.sravni).setVisibility(View.GONE);
            if(tovars.size()!=0) {
                view.findViewById(R.id.list_tov).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.clr_all).setVisibility(View.VISIBLE);
                // A height of 0 lets the weight set opt_edit's share of the parent's space.
                LinearLayout.LayoutParams p= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
                p.weight=0.6f;
                view.findViewById(R.id.opt_edit).setLayoutParams(p);
            }else{
                view.findViewById(R.id.list_tov).setVisibility(View.GONE);
                getActivity().findViewById(R.id.clr_all).setVisibility(View.GONE);
                LinearLayout.LayoutParams p= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
                p.weight=1f;
                view.findViewById(R.id.opt_edit).setLayoutParams(p);
            }
        }else{
            view.findViewById(R.id.list_tov).setVisibility(View.GONE);
            getActivity().findViewById(R.id.clr_all).setVisibility(View.GONE);
            if(tovars.size()!=0) {
                getActivity().findViewById(R.id.sravni).setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams p= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
            p.weight=1f;
            view.findViewById(R.id.opt_edit).setLayoutParams(p);
        }
    }

    /**
     * Sets the initial layout, and lets a tap on a gallery item copy its sum and volume back into
     * the input fields.
     */
    private void fillData() {
        setVislData();

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                ((TextView)MainFragment.view.findViewById(R.id.sum_tov)).setText(tovAdapter.getElement(i).sum+"");
                ((TextView)MainFragment.view.findViewById(R.id.vol_tov)).setText(tovAdapter.getElement(i).volue+"");
                ((TextView)MainFragment.view.findViewById(R.id.sum_tov)).requestFocus();
            }
        });
    }

    /**
     * Adapter that reruns setVislData on every data change, so panel visibility follows the list
     * size.
     */
    class impAdpr extends TovAdapter {
        public impAdpr(Context context, ArrayList<Tovar> objects) {
            super(context, objects);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            setVislData();
        }
    }


    /**
     * Banner wrapper whose ShowBanner only forwards to InitBanner.
     */
    class cBanner extends InitBanner {

        cBanner(Context context, Activity parentActivity, String APP_PREFERENCE) {
            super(context, parentActivity, APP_PREFERENCE);
        }

        @Override
        public void ShowBanner() {
            super.ShowBanner();

        }

    }


}
