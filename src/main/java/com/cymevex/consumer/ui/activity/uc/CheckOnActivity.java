/*
 * Shows a one-month, Monday-first check-in calendar and plays a reward animation when a check-in
 * pays a bonus. On creation getData works out today, the first weekday of the month and the
 * month's length, and init shows the month heading and attaches CheckOnAdapter to the grid.
 * ShowCheckIn turns the presenter's history into grid positions in CheckOnData. A tap on any cell
 * marks today and asks the presenter to check in, and its reply arrives at success or failed. The
 * adapter reads CheckOnData, weekday, lastDay and thisday to colour days and stamp signed ones,
 * while money decides the digits DrawHookView finally draws.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.CheckInBean;
import com.cymevex.consumer.mvp.CheckInContact;
import com.cymevex.consumer.presenter.CheckInPresenter;
import com.cymevex.ui.MvpToolBarActivity;
import com.cymevex.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 签到
 **/

public class CheckOnActivity extends MvpToolBarActivity<CheckInPresenter> implements CheckInContact.View {


    @Bind(R.id.check_on_gridview)
    GridView mCheckOnGV;
    @Bind(R.id.check_on_gif)
    ImageView mCheckOngif;
    @Bind(R.id.check_day_tv)
    TextView mCheckDayTv;
    @Bind(R.id.gif_layout)
    RelativeLayout mGifLayout;
    @Bind(R.id.full_bg_layout)
    RelativeLayout mFullBgLayout;
    private CheckOnAdapter mCheckOnAdapter;
    /**
     * Holds grid positions made by dayToPosition, not day numbers. ShowCheckIn appends with no
     * duplicate check; a tap adds today's position only once.
     */
    private ArrayList<Integer> CheckOnData = new ArrayList<>();
    /**
     * First day of the current month, built from today's Date fields: the year counts from 1900
     * and the month from 0.
     */
    private Date calendarday;
    private Date thisday;
    /**
     * Column of the month's first day in a Monday-first week, 1 for Monday through 7 for Sunday;
     * every grid position formula subtracts from it.
     */
    private int weekday;
    /**
     * Number of days in the current month, from getDateNum.
     */
    private int lastDay;
    private boolean isCheckIn = false;
    /**
     * Centre image stacked over the hook view; created in startanimation and changed by
     * DrawHookView at fixed progress steps.
     */
    private ImageView mimageView;
    /**
     * Bonus amount, where -1 means not yet known. success sets it whenever the bonus is non-empty,
     * ShowCheckIn only while it is still -1, and DrawHookView draws its tens and units digits.
     */
    private int money = -1;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, CheckOnActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_on);
        // getData must run before init, because the heading and the adapter's count read thisday,
        // weekday and lastDay.
        getData();
        init();
    }

    @Override
    public void initPresenter() {
        // Supplies the presenter whose CheckIn replies reach this screen through
        // CheckInContact.View.
        mPresenter = new CheckInPresenter();
    }


    private void getData() {
        thisday = new Date();
        // Date(year, month, 1) takes the same 1900-based year and 0-based month that getYear and
        // getMonth return, so this is the 1st of the current month.
        calendarday = new Date(thisday.getYear(), thisday.getMonth(), 1);
        // getDay returns 0 for Sunday through 6 for Saturday.
        weekday = calendarday.getDay();
        if (weekday == 0) weekday = 7; // Monday-first grid: a month starting on Sunday fills the last column
        lastDay = getDateNum(calendarday.getYear(), calendarday.getMonth());
        // The check-in history is loaded once, by MvpToolBarActivity's start() in onPostCreate.
    }

    private void init() {
        // Both int operands come before the first string, so the year is summed numerically before
        // the join; the month is shown 1-based.
        mCheckDayTv.setText(1900 + thisday.getYear() + "年" + (thisday.getMonth() + 1) + "月");
        mCheckOnAdapter = new CheckOnAdapter();
        mCheckOnGV.setAdapter(mCheckOnAdapter);

        mCheckOnGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Whatever cell is tapped, today's position is marked at once, before CheckIn has
                // replied, and only once.
                int today = dayToPosition(thisday.getDate());
                if (!CheckOnData.contains(today)) {
                    CheckOnData.add(today);
                }
                mCheckOnAdapter.notifyDataSetChanged();
                // The presenter's answer arrives at success or failed.
                mPresenter.CheckIn();
            }
        });


    }


    /**
     * Adds a new DrawHookView and then, as the later child drawn on top, a hidden centred image
     * view to mGifLayout. The hook view reads mimageView only from progress 100 onward, and by
     * then this method has assigned it.
     */
    private void startanimation() {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        DrawHookView drawHookView = new DrawHookView(getBaseContext());
        mGifLayout.addView(drawHookView);

        mimageView = new ImageView(this);
        mimageView.setLayoutParams(param);
        mimageView.setVisibility(View.GONE);
        mGifLayout.addView(mimageView);
    }

    /**
     * Self-driving drawing: each onDraw advances progress by 2 and schedules the next draw 10 ms
     * later, so the ring, the digits and the centre-image steps are all timed by progress.
     */
    public class DrawHookView extends View {
        /**
         * Grows by 2 per frame, so it takes only even values and hits each exact step tested
         * below: 100, 120, 140 and 170.
         */
        private int progress = 0;
        private int rotate = 1;
        private int midimgnub = 0;
        /**
         * Digit images indexed 0 to 9, used both for the random digits and for money's digits.
         */
        private int[] nub = new int[]{
                R.mipmap.check_on_0,
                R.mipmap.check_on_1,
                R.mipmap.check_on_2,
                R.mipmap.check_on_3,
                R.mipmap.check_on_4,
                R.mipmap.check_on_5,
                R.mipmap.check_on_6,
                R.mipmap.check_on_7,
                R.mipmap.check_on_8,
                R.mipmap.check_on_9,
        };

        /**
         * Centre images shown in turn at progress 100, 120, 140 and 170.
         */
        private int[] midimg = new int[]{
                R.mipmap.check_on_midimg,
                R.mipmap.check_on_midimg1,
                R.mipmap.check_on_midimg2,
                R.mipmap.check_on_midimg3,
        };
        /**
         * Left and right digit bitmaps, kept between frames so a random pair stays on screen until
         * the next multiple of 10 replaces it.
         */
        private Bitmap bitmap = null;
        private Bitmap bitmap2 = null;

        public DrawHookView(Context context) {
            super(context);
        }

        public DrawHookView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public DrawHookView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The static check_on_gif image is hidden on every frame while the hook view runs.
            mCheckOngif.setVisibility(View.GONE);
            progress = progress + 2;
            //缩放
            Matrix matrix = new Matrix();
            // Every digit and centre bitmap is enlarged 1.5 times when createBitmap is given this
            // matrix.
            matrix.postScale(1.5f, 1.5f);

            Paint mPaint = new Paint();
            Paint mPaint2 = new Paint();
            //圆环画笔的颜色
            mPaint.setColor(Color.parseColor("#afcde3"));
            //文字画笔的颜色
            mPaint2.setColor(Color.parseColor("#3ea2ff"));
            mPaint2.setTextSize(60);
            mPaint.setStrokeWidth(10);
            mPaint2.setStrokeWidth(8);
            //空心（圆环）
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(true);
            // 圆心和半径
            int centerx = getWidth() / 2;
            int circle_y = getHeight() / 2;
            // The radius is a quarter of the view width. The oval is the square around
            // the centre, widened by 1 px on each side.
            int radius = getWidth() / 4;
            //定义圆弧所在的区域
            RectF oval = new RectF(centerx - radius - 1, circle_y - radius - 1, centerx + radius + 1, circle_y + radius + 1);

            //从235度开始绘制圆弧
            canvas.drawArc(oval, 235, progress * 360 / 100, false, mPaint);  //绘制圆弧

            // The arc above sweeps progress*360/100 degrees, so progress 50 draws half the ring.
            // Below 100, at progress 10, 20 and so on up to 90, two new random digits 0 to 9 are
            // picked, since Math.random()*10 truncates into that range.
            if (progress % 10 == 0 && progress < 100) {
                int rand = (int) (Math.random() * 10);
                Log.e("xxxx", "onDraw: " + rand);
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), nub[rand]);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                int rand2 = (int) (Math.random() * 10);
                bitmap2 = BitmapFactory.decodeResource(getContext().getResources(), nub[rand2]);
                bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(),
                        bitmap2.getHeight(), matrix, true);
            }
            // Frames before progress 10 have no bitmaps yet and draw only the ring; the left digit
            // ends at the centre line and the right one starts there.
            if (progress < 100 && bitmap != null && bitmap2 != null) {
                canvas.drawBitmap(bitmap, centerx - bitmap.getWidth(), circle_y - bitmap.getHeight() / 2, mPaint);
                canvas.drawBitmap(bitmap2, centerx, circle_y - bitmap2.getHeight() / 2, mPaint);
                canvas.drawText("元", centerx + 110, circle_y + 60, mPaint2);
            }
            // From 100 the digits stop being drawn and the centre image takes over.
            if (progress == 100) {
                mimageView.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), midimg[0]);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                Log.e("progress==100", "getWidth: " + bitmap.getWidth() + "getHeight:" + bitmap.getHeight());
                mimageView.setImageBitmap(bitmap);
            }
            if (progress == 120) {
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), midimg[1]);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                Log.e("progress==120", "getWidth: " + bitmap.getWidth() + "getHeight:" + bitmap.getHeight());
                mimageView.setImageBitmap(bitmap);
                // One full turn every 100 ms, repeated until the fade at 170 replaces it.
                Animation animation = new RotateAnimation(0.0F, 359.0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(100);//设置动画持续时间
                animation.setInterpolator(new LinearInterpolator());//不停顿
                animation.setRepeatCount(Animation.INFINITE);
                mimageView.startAnimation(animation);
            }
            if (progress == 140) {
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), midimg[2]);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                mimageView.setImageBitmap(bitmap);
                Log.e("progress==140", "getWidth: " + bitmap.getWidth() + "getHeight:" + bitmap.getHeight());
            }
            if (progress == 170) {
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), midimg[3]);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                mimageView.setImageBitmap(bitmap);
                Log.e("progress==160", "getWidth: " + bitmap.getWidth() + "getHeight:" + bitmap.getHeight());
                Animation aa = new AlphaAnimation(1.0F, 0.0F);
                aa.setDuration(800);
                aa.setFillAfter(true);//true表示动画执行完之后停留在最后一帧,false则反之
                mimageView.startAnimation(aa);

            }
            // After 180 the real bonus is decoded and drawn on every frame: the tens digit comes
            // from money / 10 and the units from money % 10, so 25 shows nub[2] and then nub[5]. A
            // money of 0 leaves only the ring.
            if (progress > 180 && money != 0) {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), nub[money / 10]);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                int rand2 = (int) (Math.random() * 10);
                bitmap2 = BitmapFactory.decodeResource(getContext().getResources(), nub[money % 10]);
                bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(),
                        bitmap2.getHeight(), matrix, true);

                canvas.drawBitmap(bitmap, centerx - bitmap.getWidth(), circle_y - bitmap.getHeight() / 2, mPaint);
                canvas.drawBitmap(bitmap2, centerx, circle_y - bitmap2.getHeight() / 2, mPaint);
                canvas.drawText("元", centerx + 110, circle_y + 60, mPaint2);
            }
            // Schedules the next frame; at 2 progress units per frame, progress 100 comes after
            // about 50 frames, each at least 10 ms apart.
            this.postInvalidateDelayed(10); //10毫秒后重绘，形成动画
        }
    }


    /**
     * Maps a day of the month to its grid cell, with Monday in column 0. With weekday 3 (a month
     * starting on Wednesday), day 1 maps to 2 and day 31 to 32.
     */
    private int dayToPosition(int date) {
        //日期在表格中的位置
        return weekday + date - 2;
    }

    @Override
    public void success(CheckInBean checkInBean) {
        // An empty bonus string leaves money at whatever it already held, which is still -1 unless
        // ShowCheckIn has set it.
        if (checkInBean.getBonus().length() > 0) {
            money = Integer.parseInt(checkInBean.getBonus());
        }
        // A positive amount plays the animation; the -1 left by an empty bonus does not. The toast
        // waits 3 s so it follows the animation.
        if (money > 0) {
            startanimation();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showToast(getApplicationContext(), "恭喜您提升" + money + "元先行赔付额度!");
                }
            }, 3000);
        } else {
            // A zero or unknown bonus shows the full-limit panel instead of the animation.
            startFullAnimation();
        }
    }

    /**
     * Shows mFullBgLayout and its message after 500 ms; the panel stays until a tap on it runs
     * cancleView.
     */
    private void startFullAnimation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFullBgLayout.setVisibility(View.VISIBLE);
                Utils.showToast(getApplicationContext(), "抱歉,您的额度已经高的不能再加了!");
            }
        }, 500);

    }

    /**
     * Wired to full_bg_layout by the view binder; hides the panel again.
     */
    @OnClick(R.id.full_bg_layout)
    void cancleView() {
        mFullBgLayout.setVisibility(View.GONE);
    }

    @Override
    public void failed(String message) {
        // The presenter's error text is shown as it is.
        Utils.showToast(getApplicationContext(), message);
    }

    @Override
    public void ShowCheckIn(List<CheckInBean> checkInBeen) throws ParseException {
        // Each history record from this month adds its grid position to CheckOnData, and records
        // for other months are skipped. A sign date that Utils.DATE_FORMAT cannot parse throws out
        // of the loop before the adapter is notified.
        if (checkInBeen.size() > 0) {
            for (int i = 0; i < checkInBeen.size(); i++) {
                Date date = Utils.DATE_FORMAT.parse(String.valueOf(checkInBeen.get(i).getSign_date()));
                if (date.getYear() != thisday.getYear() || date.getMonth() != thisday.getMonth()) continue; // other months
                if (date.getDate() == thisday.getDate()) {
                    // Only the first record for today sets money and schedules the animation, so a
                    // repeated entry for today does not replay it; the toast shows at once while
                    // the animation starts 1 s later.
                    if (money == -1) {
                        //签到金额
                        money = Integer.parseInt(checkInBeen.get(i).getBonus());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startanimation();
                            }
                        }, 1000);
                        Utils.showToast(getApplicationContext(), "今天已签到,签到金额为:" + money);
                    }

                    Log.e("ShowCheckIn", "ShowCheckIn: " + i);
                }
                CheckOnData.add(dayToPosition(date.getDate()));
            }
            // One refresh after all records, and only when the list was non-empty.
            mCheckOnAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Supplies one cell per grid position: weekday - 1 leading blanks, then days 1 to lastDay.
     */
    private class CheckOnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A 31-day month starting on Wednesday (weekday 3) gives 31 + 3 - 1 = 33 cells, with
            // positions 0 and 1 blank.
            return lastDay + weekday - 1;
        }

        @Override
        public Date getItem(int position) {
            // The day of month here is the raw position, not shifted by weekday as dayToPosition
            // does.
            return new Date(thisday.getYear(), thisday.getMonth(), position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildHolder childHolder;
            // Reused rows keep their holder in the tag, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.check_on_item, null);
                childHolder = new ChildHolder(convertView);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }

            // Later checks override earlier ones: grey first, then red for today and
            // black for later days.
            if (position < (weekday - 1)) {
                // Leading cells before the 1st get no text and no stamp image.
                childHolder.check_on_tv.setText("");
                childHolder.check_on_img.setVisibility(View.GONE);
            }
            if (position > (weekday - 2)) {
                // The day number is position - (weekday - 2); with weekday 3, position 2 shows 1.
                childHolder.check_on_tv.setText("" + (position - (weekday - 2)));
                childHolder.check_on_img.setVisibility(View.VISIBLE);
            }
            // This grey range reaches two cells past today, but the red and black checks below
            // recolour those cells.
            if (position > (weekday - 2) && position < thisday.getDate() + weekday + 1) {
                childHolder.check_on_tv.setTextColor(Color.parseColor("#a5a5a5"));
            }
            // Today's cell is today + weekday - 2, the same value dayToPosition gives for today.
            if (position == thisday.getDate() + weekday - 2) {
                childHolder.check_on_tv.setTextColor(Color.parseColor("#CD2836"));
            }
            if (position > thisday.getDate() + weekday - 2) {
                childHolder.check_on_tv.setTextColor(Color.parseColor("#000000"));
            }

            // Today's signed cell gets check_on_c and other signed cells get check_on_n. Unsigned
            // cells show no image, whatever the reused view had.
            childHolder.check_on_img.setImageDrawable(null);
            for (int i = 0; i < CheckOnData.size(); i++) {
                // A position listed more than once in CheckOnData just sets the same image again.
                if (position == CheckOnData.get(i) && position == thisday.getDate() + weekday - 2) {
                    childHolder.check_on_img.setImageResource(R.mipmap.check_on_c);
                } else if (position == CheckOnData.get(i))
                    childHolder.check_on_img.setImageResource(R.mipmap.check_on_n);
            }
            return convertView;
        }

        /**
         * Caches the day label and stamp image of one check_on_item row.
         */
        private class ChildHolder {
            TextView check_on_tv;
            ImageView check_on_img;

            public ChildHolder(View v) {
                check_on_tv = (TextView) v.findViewById(R.id.check_on_tv);
                check_on_img = (ImageView) v.findViewById(R.id.check_on_img);
            }
        }
    }


    /**
     * 计算指定年月有多少天
     */
    private int getDateNum(int year, int month) {
        Calendar time = Calendar.getInstance();
        // clear() drops the current day and time that getInstance filled in, so only the year and
        // month set next decide the result, for example 29 for a February in a leap year.
        time.clear();
        // Date years count from 1900 and Calendar years do not; months are 0-based in both.
        time.set(Calendar.YEAR, year + 1900);
        time.set(Calendar.MONTH, month);
        return time.getActualMaximum(Calendar.DATE);
    }


}
