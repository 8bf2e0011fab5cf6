/*
 * Shows the home tab: a looping banner loaded from the server, the latest notice title and, for a
 * signed-in user, the current period number and buyer count beside a running animation.
 * onCreateView inflates the layout and calls initView, which sets up the shared ImageLoader,
 * requests banner data while none is held, and requests the notice detail. Results arrive
 * asynchronously, either in the banner response callback or as messages to the fragment's handler.
 * onResume and onHiddenChanged switch between the logged-in and logged-out layouts based on
 * Constant.userInfoList. When logged in, they also start the animation and request period detail,
 * whose reply stores qishu for the invest button.
 */
package com.example.ryw.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.NoticDetailBiz;
import com.example.ryw.biz.ProcessPeriodDetail;
import com.example.ryw.myview.ADInfo;
import com.example.ryw.myview.CycleViewPager;
import com.example.ryw.myview.PullToRefreshLayout;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.LogUtil;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.ViewFactory;
import com.example.ryw.view.FristBindCradActivity;
import com.example.ryw.view.ImmediateInverstmentActivity;
import com.example.ryw.view.NoticDetailActivity;
import com.example.ryw.view.NoticPageActivity;
import com.example.ryw.view.ViewpagerActivity;
import com.example.ryw.view.WhichperiodActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull listener and click listener; pull-up is switched off in initView, so only
 * onRefresh is reachable from the pull layout.
 */
public class HomePageFragment extends Fragment implements PullToRefreshLayout.OnPullListener, View.OnClickListener {
    private ImageView animationIV;
    private AnimationDrawable animationDrawable;
    private PullToRefreshLayout mSwipeLayout; //下拉刷新布局
    private ImageButton messageImageBtn;
    private TextView messageTv;
    private TextView qshuTxt, renShuTxt;
    private Button immediateInvestmentBtn;
    private LinearLayout loginBeforeLayout, loginAfLayout;
    /**
     * Root view inflated in onCreateView; initView looks every child up from it, so it must be set
     * before initView runs.
     */
    private View view = null;
    private ToastManager tm;
    private Intent intent;
    /**
     * Current period number, set only when the handler gets GET_PERIOD_DETAIL_SUCCESS; it stays
     * null until that reply, and the invest button passes whatever it holds as the title extra.
     */
    private String qishu;

    private CycleViewPager cycleViewPager;
    /**
     * Pager pages, with one extra copy of the last banner in front and of the first at the end; an
     * empty list means the banner has not loaded yet, which onHiddenChanged uses to retry.
     */
    private List<ImageView> views;
    private List<ADInfo> infos;
    /**
     * Opens the tapped banner's content URL in ViewpagerActivity; it acts only in cycle mode,
     * which processSlide turns on before setData.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                position = position - 1;
                Intent intent1 = new Intent(getActivity(), ViewpagerActivity.class);
                intent1.putExtra("title", "外快");
                intent1.putExtra("url", info.getContent());
                getActivity().startActivity(intent1);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home_page, null);
        initView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The drawable is read back from the ImageView because setAnimation keeps its
        // AnimationDrawable in a local variable, not in this field.
        animationDrawable = (AnimationDrawable) animationIV.getDrawable();
        animationDrawable.stop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Retries the banner request each time the tab is shown while no pages exist, e.g.
            // after an empty or failed first response.
            if (views.size() == 0) {
                processSlide();
            }
            // A non-empty userInfoList is taken as signed in: show the period panel, start the
            // animation and fetch period detail, whose reply reaches the handler.
            if (Constant.userInfoList.size() != 0) {
                loginAfLayout.setVisibility(View.VISIBLE);
                loginBeforeLayout.setVisibility(View.GONE);
                setAnimation();
                new ProcessPeriodDetail(tm, handler).processPeriodDetail();
            } else {
                loginAfLayout.setVisibility(View.GONE);
                loginBeforeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Stops the animation while the tab is hidden; it restarts the next time the tab is
            // shown signed in.
            animationDrawable = (AnimationDrawable) animationIV.getDrawable();
            animationDrawable.stop();
        }
    }

    private void initView() {
        messageTv = (TextView) view.findViewById(R.id.homepage_tv_message);
        renShuTxt = (TextView) view.findViewById(R.id.renShuTxt);
        qshuTxt = (TextView) view.findViewById(R.id.qshuTxt);
        messageImageBtn = (ImageButton) view.findViewById(R.id.homepage_iamgeBtn_message);
        loginBeforeLayout = (LinearLayout) view.findViewById(R.id.homepageLoginBeforeLayout);
        loginAfLayout = (LinearLayout) view.findViewById(R.id.homepageLoginAfterLayout);
        immediateInvestmentBtn = (Button) view.findViewById(R.id.immediateInvestmentBtn);
        animationIV = (ImageView) view.findViewById(R.id.animationIV);
        mSwipeLayout = (PullToRefreshLayout) view.findViewById(R.id.id_swipe_ly);
        // The banner pager is found through the activity's framework FragmentManager, not the
        // support one, so it must already be registered there when initView runs.
        cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        tm = new ToastManager(getActivity());
        infos = new ArrayList<ADInfo>();
        // Both lists exist before processSlide is called, because its callback appends into them.
        views = new ArrayList<ImageView>();

        loginAfLayout.setOnClickListener(this);
        mSwipeLayout.setPullUpEnable(false); // 不开启上拉更多
        messageImageBtn.setOnClickListener(this);
        mSwipeLayout.setOnPullListener(this);
        immediateInvestmentBtn.setOnClickListener(this);
        messageTv.setOnClickListener(this);
        // ImageLoader is initialised before the banner request, whose callback builds the pages
        // through ViewFactory.
        configImageLoader();
        if (views.size() == 0) {
            processSlide();
        }
        // The reply to this notice request arrives as NOTIVDETAIL_SUCCESS with the text under
        // "title1".
        new NoticDetailBiz(handler, "falg", 0).noticDetail();
    }

    /**
     * 设置动画
     */
    private void setAnimation() {
        // Setting the resource on every call gives a fresh drawable, so each start plays from the
        // first frame; the local variable shadows the field.
        animationIV.setImageResource(R.anim.start_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) animationIV.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (Constant.userInfoList.size() != 0) {
                loginAfLayout.setVisibility(View.VISIBLE);
                loginBeforeLayout.setVisibility(View.GONE);
                setAnimation();
                // 获取当前期数
                new ProcessPeriodDetail(tm, handler).processPeriodDetail();
            } else {
                loginAfLayout.setVisibility(View.GONE);
                loginBeforeLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception from the layout switch or the request is passed to ExceptionUtil, so
            // onResume itself does not rethrow it.
            ExceptionUtil.e(e);
        }
    }

    /**
     * 处理轮播
     */
    private void processSlide() {
        // Banner list endpoint; the request carries the headers that HttpUtils.addHeader sets on
        // the shared client.
        String url = AppConfig.HOST + AppConfig.url_banner;
        // 创建轮播数据
        AsyncHttpClient client = HttpUtils.getClient();
        HttpUtils.addHeader();
        client.post(url, new JsonHttpResponseHandler() {
            // 当响应成功时调用
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The session id is captured only while none is stored. substring(11,
                    // indexOf(';')) skips the 11 characters of "JSESSIONID=", so "JSESSIONID=abc;
                    // Path=/" yields "abc". A matching value must start with that prefix and
                    // contain ';'.
                    if (Constant.JSESSIONID == null) {
                        for (Header header : headers) {
                            String value = header.getValue();
                            if (value.contains("JSESSIONID")) {
                                // JSESSIONID=<session-id>;
                                Constant.JSESSIONID = value.substring(11, value.indexOf(';'));
                            }
                        }
                    }
                    JSONArray array = response.getJSONArray("content");
                    // An empty content array leaves views empty, so the next time the tab is shown
                    // the request runs again.
                    if (array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String siteLogo = jsonObject.getString("siteLogo");
                            String url = jsonObject.getString("url");
                            LogUtil.i("url=" + url);
                            ADInfo info = new ADInfo();
                            // The first four characters of siteLogo are dropped before HOST is
                            // prefixed, e.g. "abcd/img/1.png" becomes HOST + "/img/1.png"; a
                            // shorter string makes substring throw.
                            info.setUrl(AppConfig.HOST + siteLogo.substring(4, siteLogo.length()));
                            info.setContent(url);
                            infos.add(info);
                        }
                        // 将最后一个ImageView添加进来
                        views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));

                        // Pages are built as [last, all banners, first]; for banners A, B, C the
                        // pager holds C, A, B, C, A, five views for three infos, which lets cycle
                        // mode wrap around.
                        for (int i = 0; i < infos.size(); i++) {
                            views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
                        }
                        // 将第一个ImageView添加进来
                        views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));
                        // 设置循环，在调用setData方法前调用
                        cycleViewPager.setCycle(true);
                        // 设置轮播数据
                        cycleViewPager.setData(views, infos, mAdCycleViewListener);
                        // 设置轮播
                        cycleViewPager.setWheel(true);
                        // 设置轮播时间
                        cycleViewPager.setTime(3000);
                        // 设置圆点指示图标组居中显示
                        cycleViewPager.setIndicatorCenter();
                    }
                } catch (JSONException e) {
                    // On a JSON error the infos parsed so far stay in the list, but no pages are
                    // built from them.
                    e.printStackTrace();
                }
            }
        });
    }

    private void configImageLoader() {
        try {
            // Memory and disk caching are both off, so each banner image is fetched again whenever
            // it is displayed.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.icon_error) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
                    .build();

            // Last-in-first-out task order loads the most recently requested image first; init is
            // on the process-wide ImageLoader singleton, and any failure is only printed.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext()).defaultDisplayImageOptions(options)
                    .threadPriority(2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();

            // Initialize ImageLoader with configuration.
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent on every click, so extras from an earlier tap never carry over.
        intent = new Intent();
        switch (v.getId()) {

            case R.id.homepage_tv_message: {
                // Opens the notice detail with the same "falg" flag used for the notice request in
                // initView, plus id 1.
                intent.putExtra("falg", "falg");
                intent.putExtra("id", 1);
                intent.setClass(getActivity(), NoticDetailActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            // 消息中心
            case R.id.homepage_iamgeBtn_message: {
                intent.setClass(getActivity(), NoticPageActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            // 已登录情况下
            case R.id.homepageLoginAfterLayout: {
                intent.setClass(getActivity(), WhichperiodActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            // 立即投资
            case R.id.immediateInvestmentBtn: {
                // Without a signed-in user the invest button leads to the same period screen as
                // the logged-in panel.
                if (Constant.userInfoList.size() == 0) {
                    intent.setClass(getActivity(), WhichperiodActivity.class);
                    getActivity().startActivity(intent);
                    break;
                }

                // The first user entry decides: without a bound bank card the user goes to card
                // binding first, otherwise to investment titled with qishu.
                boolean bindBank = Constant.userInfoList.get(0).isBindBank();
                if (!bindBank) {
                    intent.setClass(getActivity(), FristBindCradActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getActivity(), ImmediateInverstmentActivity.class);
                    intent.putExtra("title", qishu);
                    getActivity().startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String title1;
            switch (msg.what) {
                // All four keys must be present, because toString on a missing one throws inside
                // the handler.
                case Constant.GET_PERIOD_DETAIL_SUCCESS: {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (HashMap<String, Object>) msg.obj;
                    String userHas = map.get("userHas").toString();
                    String rate = map.get("rate").toString();
                    String purchase = map.get("purchase").toString();
                    qishu = map.get("qishu").toString();
                    // E.g. qishu "12" is shown as "外快活期第 12期", and purchase "30" as "30人".
                    qshuTxt.setText("外快活期" + "第 " + qishu + "期");
                    renShuTxt.setText(purchase + "人");

                    break;
                }
                // Shows the notice title sent in the message bundle under "title1".
                case Constant.NOTIVDETAIL_SUCCESS: {
                    Bundle data = msg.getData();
                    title1 = data.getString("title1");
                    messageTv.setText(title1);

                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Nothing is reloaded; after 1000 ms the pull layout is told loadmoreFinish(0), which ends
        // the refresh gesture.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.loadmoreFinish(0);
            }
        }, 1000);
    }

    /**
     * Left empty because pull-up is disabled in initView.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }
}
