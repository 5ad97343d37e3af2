/*
 * Builds a recommendation screen with four category tabs (normal, boy, girl, publish), a list of
 * subject classes and their subjects, and a swipeable image banner in a ViewFlipper. onCreate
 * reads the last chosen tab from shared preferences, highlights it, and loads that tab's subjects
 * through the matching manager singleton. If the manager says no reload is needed, the cached list
 * is shown after a 100 ms post; otherwise an OnDownloader callback gets the server result and
 * either shows the list or offers a retry button. showSubject turns each class and subject into an
 * inflated row, and the banner advances every 5000 ms through a self-reposting handler runnable
 * that swipes restart. onDestroy detaches every manager callback and saves the current tab.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welrivio.sdk.data.ImageRecommendation;
import com.welrivio.sdk.data.ImageRecommendationManager;
import com.welrivio.sdk.data.RecommendationManager;
import com.welrivio.sdk.data.RecommendationManagerBoy;
import com.welrivio.sdk.data.RecommendationManagerGirl;
import com.welrivio.sdk.data.RecommendationManagerPublish;
import com.welrivio.sdk.data.Subject;
import com.welrivio.sdk.data.SubjectClass;
import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.util.Log;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Implements View.OnClickListener so the four tab containers registered in setListeners share the
 * onClick below.
 */
public class RecommendationActivity extends IqiyooActivity  implements View.OnClickListener{

    /**
     * Manager for TYPE_NORMAL, assigned only in loadSubjectNormal; showSubject reads it when type
     * is TYPE_NORMAL, so that load must have run first.
     */
    RecommendationManager manager;
    /**
     * Assigned in loadSubjectBoy and read by showSubject for TYPE_BOY; the girl and publish fields
     * below follow the same rule for their types.
     */
    RecommendationManagerBoy managerBoy;
    RecommendationManagerGirl managerGirl;
    RecommendationManagerPublish managerPublish;
    /**
     * The SubjectClass list most recently read by showSubject. Pairs stored as view tags hold
     * indexes into it, so the click listeners resolve them against whatever list is current.
     */
    List subjectList;
    /**
     * Filled by showImageRecom; showBanner loops over its size, so it must be set before any flip
     * runs showBanner.
     */
    List imageRecommendationList;
    /**
     * Created in onCreate before any load; showSubject appends a CoverLoader for each row whose
     * bitmap is still missing.
     */
    List coverLoaderList;
    /**
     * Flattened (classIndex, subjectIndex) pairs rebuilt by generateSubjectShowList, one pair per
     * row that showSubject inflates.
     */
    private List subjectShowList;
    Handler handler = new Handler();

    /**
     * Maps each class-header cover ImageView to its row index in showSubject. Weak keys let
     * discarded views be collected, and the synchronized wrapper makes each single map call
     * thread-safe.
     */
    Map imageViews = Collections.synchronizedMap(new WeakHashMap());
	private RelativeLayout headview;
	private SharedPreferences prefs;
    ViewFlipper viewFlipper;

    OnDownloader onDownloader;
    private OnDownloader onDownloaderBoy;
    private OnDownloader onDownloaderGirl;
    private OnDownloader onDownloaderPublish;
    private View.OnClickListener classificationOnClickListener;
    private View.OnClickListener subjectOnClickListener;

    /**
     * The four type values are saved under "recommendation_type", sent to SubjectActivity as
     * "type", and selected on in loadSubject, showSubject and refreshRecommendationClassSelect;
     * any other value matches no case there, so nothing loads or shows.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_BOY = 1;
    public static final int TYPE_GIRL = 2;
    public static final int TYPE_PUBLISH = 3;
    private int type = TYPE_NORMAL;

    /**
     * Set to true when a subject load finishes, either from the cache or from a server callback;
     * showLoading checks it so its delayed run won't restart the spinner once loading has already
     * closed.
     */
    boolean subjectListLoaded = false;
    /**
     * Advances the banner by one image; authoShowNextImageRecommendation reposts this same
     * runnable, which gives a repeating 5000 ms cycle.
     */
    Runnable autoShowImageRecommendationRunnable = new Runnable()
    {
        public void run()
        {
            authoShowNextImageRecommendation();
        }
    };
    /**
     * A fling counts as a swipe only when horizontal travel exceeds 100 px and horizontal speed
     * exceeds 200 px/s. For example, a finger moving from x=400 to x=250 at 600 px/s travels 150
     * px and shows the next image.
     */
    GestureDetector gestureDetector = new GestureDetector(new android.view.GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float velocityX, float velocityY)
        {
            // Leftward swipe: the start x minus the end x is greater than 100, so the next image
            // slides in from the right.
            if(e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200)
            {
                viewFlipper.setInAnimation(RecommendationActivity.this, res.getxml("iqiyoo_in_righttoleft"));
                viewFlipper.setOutAnimation(RecommendationActivity.this, res.getxml("iqiyoo_out_righttoleft"));
                viewFlipper.showNext();
                showBanner();
                // Removing the pending post before reposting keeps a single timer chain alive;
                // without it, each swipe would add a chain and the banner would advance more and
                // more often.
                handler.removeCallbacks(autoShowImageRecommendationRunnable);
                handler.postDelayed(autoShowImageRecommendationRunnable, 5000L);
                return true;
            }
            // Rightward swipe: the difference is below -100 (for example, 100 to 300 gives -200),
            // so the previous image slides in from the left.
            if(e1.getX() - e2.getX() < -100 && Math.abs(velocityX) > 200)
            {
                viewFlipper.setInAnimation(RecommendationActivity.this, res.getxml("iqiyoo_in_lefttoright"));
                viewFlipper.setOutAnimation(RecommendationActivity.this, res.getxml("iqiyoo_out_lefttoright"));
                viewFlipper.showPrevious();
                showBanner();
                handler.removeCallbacks(autoShowImageRecommendationRunnable);
                handler.postDelayed(autoShowImageRecommendationRunnable, 5000L);
                return true;
            }
            // Slow or short flings fall through as unhandled, so onTouch below returns false for
            // them.
            return false;
        }
    }
    );


    private static final String TAG = "RecommendationActivity";
    /**
     * Called only from the auto-show runnable, whose own post has already run, so it can repost
     * without removing anything first; the repost is what keeps the 5000 ms cycle going.
     */
    final void authoShowNextImageRecommendation()
    {
        viewFlipper.setInAnimation(this, res.getxml("iqiyoo_in_righttoleft"));
        viewFlipper.setOutAnimation(this, res.getxml("iqiyoo_out_righttoleft"));
        viewFlipper.showNext();
        showBanner();
        handler.postDelayed(autoShowImageRecommendationRunnable, 5000L);
    }

    /**
     * Stops the loading animation and hides the loading view. It assumes the loading_anim
     * background is an AnimationDrawable.
     */
    final void closeLoading()
    {
        Log.i(TAG, "closeLoading()");
        // The same lookup as in showLoading, so both methods act on the one animation instance
        // attached to loading_anim.
        AnimationDrawable animation = (AnimationDrawable)((ImageView)findViewById(res.getid("loading_anim"))).getBackground();
        animation.stop();
        findViewById(res.getid("loading")).setVisibility(View.GONE);
    }

    // Flattens the subject classes into (classIndex, subjectIndex) pairs; -1 marks the class header
    private void generateSubjectShowList()
    {
        // When there are no classes the method returns early and leaves any earlier
        // subjectShowList in place; showSubject only calls it with a non-empty list.
        if(subjectList == null || subjectList.isEmpty())
            return;
        // A new list on each call keeps pairs from an earlier load from piling up when the tab
        // changes.
        subjectShowList = new LinkedList();
        for(int i = 0; i < subjectList.size(); i++)
        {
            SubjectClass sc = (SubjectClass)subjectList.get(i);
            // Example: class 0 with two subjects and class 1 with one subject give (0,-1), (0,0),
            // (0,1), (1,-1), (1,0), so each header comes before its own subjects.
            subjectShowList.add(new Pair(Integer.valueOf(i), Integer.valueOf(-1)));
            List subjects = sc.getSubjects();
            for (int j = 0; j < subjects.size(); j++) {
                subjectShowList.add(new Pair(Integer.valueOf(i), Integer.valueOf(j)));
            }
        }
    }


    /**
     * Used on the classification text of no-cover subject rows; the tag pair goes straight to
     * SubjectActivity without looking up the subject.
     */
    private void initClassificationOnClickListener()
    {
        classificationOnClickListener = new View.OnClickListener() {
            public void onClick(View view)
            {
                Pair pair = (Pair)view.getTag();
                startSubject(pair);
            }
        };
    }

    private void initSubjectOnClickListener()
    {
        subjectOnClickListener = new View.OnClickListener() {
            public void onClick(View view)
            {
                Pair pair = (Pair)view.getTag();
                // Resolves the tag pair against the current subjectList. A single-book subject
                // opens DetailActivity with its bid, and any other subject opens SubjectActivity
                // with the same pair.
                Subject subject = (Subject)((SubjectClass)subjectList.get(((Integer)pair.first).intValue())).getSubjects().get(((Integer)pair.second).intValue());
                if(subject.isSingleBook())
                    startCmbook(subject.getBid());
                else
                    startSubject(pair);
            }
        };
    }

    /**
     * Skips the work when images are already loaded, or when a downloader is still registered on
     * the shared ImageRecommendationManager, which here marks a load already in progress.
     * Otherwise it registers a callback and starts the download.
     */
    final void loadImageRecommendation()
    {
        Log.i(TAG, "loadImageRecommendation()");
        if(imageRecommendationList != null && !imageRecommendationList.isEmpty())
        {
            Log.i(TAG, "loadImageRecommendation() imageRecommendationList not empty return");
        } else
        {
            final ImageRecommendationManager manager;
            manager = ImageRecommendationManager.instance();
            if(manager.getOnDownloader() != null)
            {
                Log.i(TAG, "loadImageRecommendation() onDownloader not empty return");
            } else
            {
                manager.setOnDownloader(new OnDownloader() {
                // Maps the boolean result onto onDownloaded as (1, 1) for success or (1, -1) for
                // failure, so both paths run the same handling.
                public void onDownload(Boolean ok) { onDownloaded(1, ok ? 1 : -1); }
                    public void onDownloaded(int need, int complete)
                    {
                        Log.i(TAG, (new StringBuilder()).append("loadImageRecommendation() onDownloaded() need: ").append(need).append(" complete: ").append(complete).toString());
                        // Success is need == complete, for example 3 of 3. A partial result such
                        // as need 3 and complete 2 shows nothing and no toast, but still reaches
                        // the unregister step below.
                        if(need == complete)
                        {
                            showImageRecom();
                            handler.removeCallbacks(autoShowImageRecommendationRunnable);
                            handler.postDelayed(autoShowImageRecommendationRunnable, 5000L);
                        } else
                        if(complete < 0)
                        {
                            Toast.makeText(RecommendationActivity.this, res.getstring("loading_image_failed"), Toast.LENGTH_SHORT).show();
                        }
                        // Unregistering after every result lets a later loadImageRecommendation
                        // call start again, since it returns early while any downloader is set.
                        manager.setOnDownloader(null);
                    }

                    public void onDownloading(int j, int k)
                    {
                    }

                    // Errors are reported as a failed single item, which shows the failure toast.
                    public void onError(int j)
                    {
                        onDownloaded(1, -1);
                    }
                });
                manager.loadImageRecommendation();
            }
        }
    }

    private void loadSubject()
    {
        // Dispatches on the saved or selected type; each branch shows the loading layout before
        // fetching.
        switch (type) {
            case TYPE_NORMAL:
                loadSubjectNormal();
                break;
            case TYPE_BOY:
                loadSubjectBoy();
                break;
            case TYPE_GIRL:
                loadSubjectGirl();
                break;
            case TYPE_PUBLISH:
                loadSubjectPublish();
                break;
        }
    }

    /**
     * Creates its callback only once and keeps it in onDownloaderBoy for later reloads. If the
     * manager reports that no reload is needed, the cached list is shown after 100 ms; otherwise
     * the callback is registered and a server load starts.
     */
    private void loadSubjectBoy()
    {
        showSubjectLayout();
        if(onDownloaderBoy == null)
            onDownloaderBoy = new OnDownloader() {
                public void onDownload(Boolean ok) { onDownloaded(1, ok ? 1 : -1); }
                public void onDownloaded(int need, int complete)
                {
                    // The user may switch tabs while a request is in flight; results that arrive
                    // for a tab no longer selected are dropped, so they can't replace the visible
                    // list or close its loading view.
                    if(type != TYPE_BOY) return;
                    Log.i(TAG, (new StringBuilder()).append("loadSubject() onDownloaded() need: ").append(need).append(" complete: ").append(complete).toString());
                    // Set before closeLoading so a pending showLoading post sees the load as
                    // finished and does not start the animation again.
                    subjectListLoaded = true;
                    closeLoading();
                    if(need == complete)
                    {
                        findViewById(res.getid("retry_layout")).setVisibility(View.GONE);
                        showSubject();
                    } else
                    if(complete < 0)
                    {
                        findViewById(res.getid("retry_layout")).setVisibility(View.VISIBLE);
                        // Retry clears its own listener before reloading, so repeated taps start
                        // only one reload; the listener is set again only if that reload fails
                        // too.
                        final Button retry = (Button)findViewById(res.getid("retry"));
                        retry.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view)
                            {
                                retry.setOnClickListener(null);
                                loadSubjectBoy();
                            }
                        });
                    }
                }

                public void onDownloading(int i, int j)
                {
                }

                public void onError(int i)
                {
                    onDownloaded(1, -1);
                }
            };
        managerBoy = RecommendationManagerBoy.instance();
        if(!RecommendationManagerBoy.isLoadSubjectFromServerAgain())
        {
            Log.i(TAG, "loadSubject() no need loadSubject from server");
            // Posted after showSubjectLayout's own 100 ms showLoading post with the same delay, so
            // the Handler runs that one first and this runnable then marks the list loaded and
            // closes the loading view.
            handler.postDelayed(new Runnable() {
                public void run()
                {
                    subjectListLoaded = true;
                    closeLoading();
                    showSubject();
                }
            }
, 100L);
            return;
        } else
        {
            managerBoy.setOnDownloader(onDownloaderBoy);
            managerBoy.loadSubjectFromServer();
            return;
        }
    }


    /**
     * Same flow as loadSubjectBoy, using RecommendationManagerGirl and caching its callback in
     * onDownloaderGirl.
     */
    private void loadSubjectGirl()
    {
        showSubjectLayout();
        if(onDownloaderGirl == null)
            onDownloaderGirl = new OnDownloader() {
                public void onDownload(Boolean ok) { onDownloaded(1, ok ? 1 : -1); }
                 public void onDownloaded(int need, int complete)
                 {
                     // Drops results that arrive after the user has left the girl tab.
                     if(type != TYPE_GIRL) return;
                     Log.i(TAG, (new StringBuilder()).append("loadSubject() onDownloaded() need: ").append(need).append(" complete: ").append(complete).toString());
                     subjectListLoaded = true;
                     closeLoading();
                     if(need == complete)
                     {
                         findViewById(res.getid("retry_layout")).setVisibility(View.GONE);
                         showSubject();
                     } else
                     if(complete < 0)
                     {
                         findViewById(res.getid("retry_layout")).setVisibility(View.VISIBLE);
                         // Retry clears its own listener and reloads the girl tab.
                         final Button retry = (Button)findViewById(res.getid("retry"));
                         retry.setOnClickListener(new View.OnClickListener() {
                             public void onClick(View view)
                             {
                                 retry.setOnClickListener(null);
                                 loadSubjectGirl();
                             }
                         });
                     }
                 }

                 public void onDownloading(int i, int j)
                 {
                 }

                 public void onError(int i)
                 {
                     onDownloaded(1, -1);
                 }
             };
        managerGirl = RecommendationManagerGirl.instance();
        if(!RecommendationManagerGirl.isLoadSubjectFromServerAgain())
        {
            Log.i(TAG, "loadSubject() no need loadSubject from server");
            // Cached girl list, shown after the 100 ms showLoading post has run.
            handler.postDelayed(new Runnable() {
                public void run()
                {
                    subjectListLoaded = true;
                    closeLoading();
                    showSubject();
                }
            }
, 100L);
            return;
        } else
        {
            managerGirl.setOnDownloader(onDownloaderGirl);
            managerGirl.loadSubjectFromServer();
            return;
        }
    }

    /**
     * Unlike the other three types, this creates a new callback object on each server load rather
     * than keeping one in a field, and its cached path writes no log line.
     */
    private void loadSubjectNormal()
    {
        showSubjectLayout();
        manager = RecommendationManager.instance();
        if(!RecommendationManager.isLoadSubjectFromServerAgain())
        {
            handler.postDelayed(new Runnable() {
                public void run()
                {
                    subjectListLoaded = true;
                    closeLoading();
                    showSubject();
                }
            }
, 100L);
            return;
        } else
        {
            manager.setOnDownloader(new OnDownloader() {
                public void onDownload(Boolean ok) { onDownloaded(1, ok ? 1 : -1); }
                public void onDownloaded(int need, int complete)
                {
                    // Drops results that arrive after the user has left the normal tab.
                    if(type != TYPE_NORMAL) return;
                    Log.i(TAG, (new StringBuilder()).append("loadSubject() onDownloaded() need: ").append(need).append(" complete: ").append(complete).toString());
                    subjectListLoaded = true;
                    closeLoading();
                    if(need == complete)
                    {
                        findViewById(res.getid("retry_layout")).setVisibility(View.GONE);
                        showSubject();
                    } else
                    if(complete < 0)
                    {
                        findViewById(res.getid("retry_layout")).setVisibility(View.VISIBLE);
                        // Retry clears its own listener and reloads the normal tab.
                        final Button retry = (Button)findViewById(res.getid("retry"));
                        retry.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view)
                            {
                                retry.setOnClickListener(null);
                                loadSubjectNormal();
                            }
                        });
                    }
                }

                public void onDownloading(int i, int j)
                {
                }

                public void onError(int i)
                {
                    onDownloaded(1, -1);
                }
            });
            manager.loadSubjectFromServer();
            return;
        }
    }


    /**
     * Same flow as loadSubjectBoy, using RecommendationManagerPublish and caching its callback in
     * onDownloaderPublish.
     */
    private void loadSubjectPublish()
    {
        showSubjectLayout();
        if(onDownloaderPublish == null)
            onDownloaderPublish = new OnDownloader() {
                public void onDownload(Boolean ok) { onDownloaded(1, ok ? 1 : -1); }
                  public void onDownloaded(int need, int complete)
                  {
                      // Drops results that arrive after the user has left the publish tab.
                      if(type != TYPE_PUBLISH) return;
                      Log.i(TAG, (new StringBuilder()).append("loadSubject() onDownloaded() need: ").append(need).append(" complete: ").append(complete).toString());
                      subjectListLoaded = true;
                      closeLoading();
                      if(need == complete)
                      {
                          findViewById(res.getid("retry_layout")).setVisibility(View.GONE);
                          showSubject();
                      } else
                      if(complete < 0)
                      {
                          findViewById(res.getid("retry_layout")).setVisibility(View.VISIBLE);
                          // Retry clears its own listener and reloads the publish tab.
                          final Button retry = (Button)findViewById(res.getid("retry"));
                          retry.setOnClickListener(new View.OnClickListener() {
                              public void onClick(View view)
                              {
                                  retry.setOnClickListener(null);
                                  loadSubjectPublish();
                              }
                          });
                      }
                  }

                  public void onDownloading(int i, int j)
                  {
                  }

                  public void onError(int i)
                  {
                      onDownloaded(1, -1);
                  }
              };
        managerPublish = RecommendationManagerPublish.instance();
        if(!RecommendationManagerPublish.isLoadSubjectFromServerAgain())
        {
            Log.i(TAG, "loadSubject() no need loadSubject from server");
            handler.postDelayed(new Runnable() {
                 public void run()
                 {
                     subjectListLoaded = true;
                     closeLoading();
                     showSubject();
                 }
             }
, 100L);
            return;
        } else
        {
            managerPublish.setOnDownloader(onDownloaderPublish);
            managerPublish.loadSubjectFromServer();
            return;
        }
    }


    private void loadType()
    {
        // Falls back to TYPE_NORMAL when nothing has been saved yet, such as on first launch.
        type = prefs.getInt("recommendation_type", TYPE_NORMAL);
    }

    /**
     * Resets all four tabs to the unselected look, then highlights only the one matching type; the
     * reset step keeps the previously chosen tab from staying highlighted.
     */
    private void refreshRecommendationClassSelect()
    {
        ImageView classNormalIcon = (ImageView) findViewById(res.getid("iv_recommendation_class_normal"));
        ImageView classBoyIcon = (ImageView) findViewById(res.getid("iv_recommendation_class_boy"));
        ImageView classGirlIcon = (ImageView) findViewById(res.getid("iv_recommendation_class_girl"));
        ImageView classPublishIcon = (ImageView) findViewById(res.getid("iv_recommendation_class_publish"));
        ImageView zongheIcon = (ImageView) findViewById(res.getid("iv_recommend_zonghe"));
        ImageView nanshengIcon = (ImageView) findViewById(res.getid("iv_recommend_nansheng"));
        ImageView nvshengIcon = (ImageView) findViewById(res.getid("iv_recommend_nvsheng"));
        ImageView chubanIcon = (ImageView) findViewById(res.getid("iv_recommend_chuban"));
        TextView zongheText = (TextView) findViewById(res.getid("tv_zonghe_text"));
        TextView boyText = (TextView) findViewById(res.getid("tv_boy_text"));
        TextView girlText = (TextView) findViewById(res.getid("tv_girl_text"));
        TextView chubanText = (TextView) findViewById(res.getid("tv_chuban_text"));

        classNormalIcon.setVisibility(View.GONE);
        classBoyIcon.setVisibility(View.GONE);
        classGirlIcon.setVisibility(View.GONE);
        classPublishIcon.setVisibility(View.GONE);
        zongheIcon.setBackgroundResource(res.getdrawable("iqiyoo_recommdation_class_zonghe"));
        nanshengIcon.setBackgroundResource(res.getdrawable("iqiyoo_recommdation_class_nansheng"));
        nvshengIcon.setBackgroundResource(res.getdrawable("iqiyoo_recommdation_class_nvsheng"));
        chubanIcon.setBackgroundResource(res.getdrawable("iqiyoo_recommdation_class_chuban"));
        zongheText.setTextColor(getResources().getColor(res.getcolor("white")));
        boyText.setTextColor(getResources().getColor(res.getcolor("white")));
        girlText.setTextColor(getResources().getColor(res.getcolor("white")));
        chubanText.setTextColor(getResources().getColor(res.getcolor("white")));

        // A type outside the four constants leaves every tab unselected.
        switch (type){
        case TYPE_NORMAL:
            classNormalIcon.setVisibility(View.VISIBLE);
            zongheIcon.setBackgroundResource(res.getdrawable("iqiyoo_recommdation_class_zonghe_select"));
            zongheText.setTextColor(getResources().getColor(res.getcolor("recomend_zonghe_select_text_color")));
            break;

        case TYPE_BOY:
            classBoyIcon.setVisibility(View.VISIBLE);
            nanshengIcon.setBackgroundResource(res.getdrawable("iqiyoo_recommdation_class_nansheng_select"));
            boyText.setTextColor(getResources().getColor(res.getcolor("recomend_boy_select_text_color")));
            break;

        case TYPE_GIRL:
            classGirlIcon.setVisibility(View.VISIBLE);
            nvshengIcon.setBackgroundResource(res.getdrawable("iqiyoo_recommdation_class_nvsheng_select"));
            girlText.setTextColor(getResources().getColor(res.getcolor("recomend_girl_select_text_color")));
            break;

        case TYPE_PUBLISH:
            classPublishIcon.setVisibility(View.VISIBLE);
            chubanIcon.setBackgroundResource(res.getdrawable("iqiyoo_recommdation_class_chuban_select"));
            chubanText.setTextColor(getResources().getColor(res.getcolor("recomend_publish_select_text_color")));
            break;
        }
    }

    private void saveType()
    {
        // commit writes synchronously; it runs from onDestroy, so the type is stored before the
        // activity goes away.
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("recommendation_type", type);
        editor.commit();
    }

    private void setListeners()
    {
        // All four tab containers send clicks to this activity's onClick, which tells them apart
        // by view id.
        findViewById(res.getid("rl_recommdation_class_boy")).setOnClickListener(this);
        findViewById(res.getid("rl_recommdation_class_girl")).setOnClickListener(this);
        findViewById(res.getid("rl_recommdation_class_normal")).setOnClickListener(this);
        findViewById(res.getid("rl_recommdation_class_publish")).setOnClickListener(this);
    }

    /**
     * Marks the dot at the flipper's displayed index as active. This works because showImageRecom
     * adds images and dots in pairs, so child j and dot j refer to the same item; for example,
     * with 3 images showing child 1, only dot 1 is active.
     */
    final void showBanner()
    {
        int i = viewFlipper.getDisplayedChild();
        LinearLayout banner = (LinearLayout)findViewById(res.getid("recommendation_banner"));
        for(int j = 0; j < imageRecommendationList.size(); j++)
        {
            ImageView iv = (ImageView)banner.getChildAt(j);
            if(j == i)
                iv.setBackgroundResource(res.getdrawable("iqiyoo_recommendation_active_banner"));
            else
                iv.setBackgroundResource(res.getdrawable("iqiyoo_recommendation_deactive_banner"));
        }

    }

    final void showImageRecom()
    {
        Log.i(TAG, "showImageRecom()");
        // Reads the list from the shared manager; a null or empty list replaces the loading label
        // with the failure text and leaves the banner hidden.
        imageRecommendationList = ImageRecommendationManager.instance().getImageRecommendations();
        if(imageRecommendationList == null || imageRecommendationList.size() == 0)
        {
            Log.i(TAG, "showImageRecom() list empty");
            TextView tv = (TextView)findViewById(res.getid("loading_image"));
            tv.setText(res.getstring("loading_image_failed"));
            return;
        }

        findViewById(res.getid("ll_loading_image")).setVisibility(View.GONE);

        headview = (RelativeLayout) findViewById(res.getid("recommendation_releativelayout"));
        viewFlipper = (ViewFlipper)headview.findViewById(res.getid("viewflipper"));
        LinearLayout banner = (LinearLayout)headview.findViewById(res.getid("recommendation_banner"));
        if(imageRecommendationList.size() > 0)
        {
            RelativeLayout re = (RelativeLayout)headview.findViewById(res.getid("recommendation_releativelayout"));
            re.setVisibility(View.VISIBLE);
        }
        // Each item adds one image to the flipper and one dot to the banner, keeping the two lists
        // aligned index by index.
        for(int j = 0; j < imageRecommendationList.size(); j++)
        {
            ImageRecommendation ir = (ImageRecommendation)imageRecommendationList.get(j);
            ImageView iv = new ImageView(this);

            iv.setImageBitmap(ir.getImage());
            DisplayMetrics dm = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height;
            // Image height follows the screen width; 480px wide screens keep the image's own height
            if(width ==480)
            {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            else if(width >480)
            {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Integer division: a 720 px wide screen gives 240 px, and a 320 px wide screen
                // gives 106 px.
                height = width/3;
            }
            else
            {
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                height = width/3;
            }

            iv.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, height));
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(res.getid("recommendation_releativelayout"));
            // The flipper and its container are sized to the same height as the image. Width does
            // not change within the loop, so every pass sets the same value.
            viewFlipper.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, height));

            relativeLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, height));

            viewFlipper.addView(iv);

            ImageView dot = new ImageView(this);
            // Only the first dot starts active, matching the flipper's initial child 0.
            dot.setBackgroundResource(j != 0 ? res.getdrawable("iqiyoo_recommendation_deactive_banner") : res.getdrawable("iqiyoo_recommendation_active_banner"));
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            android.widget.LinearLayout.LayoutParams lParams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the 6 px gap on each side is not scaled for screen
            // density.
            lParams.setMargins(6, 0, 6, 0);
            dot.setLayoutParams(lParams);
            banner.addView(dot);
        }
        viewFlipper.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event)
            {
                // The detector returns true only for a recognised swipe; otherwise the event
                // passes on to the view's own touch handling.
                if(gestureDetector.onTouchEvent(event))
                    return true;
                else
                    return false;
            }

        });
        // Being long-clickable makes the view accept the ACTION_DOWN the listener declines, so the
        // later move and up events still arrive here and reach the detector.
        viewFlipper.setLongClickable(true);
        // Starts the auto-advance cycle once the images are in place.
        handler.postDelayed(autoShowImageRecommendationRunnable, 5000L);
        headview.setVisibility(View.VISIBLE);
    }

    final void showLoading()
    {
        // Runs from the 100 ms post made in showSubjectLayout.
        Log.i(TAG, (new StringBuilder()).append("showLoading(): ").append(subjectListLoaded).toString());
        // A load that already finished has called closeLoading, and starting the animation now
        // would leave it running on a hidden view.
        if(subjectListLoaded)
            return;
        findViewById(res.getid("retry_layout")).setVisibility(View.GONE);
        AnimationDrawable animation = (AnimationDrawable)((ImageView)findViewById(res.getid("loading_anim"))).getBackground();
        animation.start();
    }

    /**
     * Reads the subject list of the manager for the current type and appends one row per pair to
     * the subjects layout. It does not clear that layout, so showSubjectLayout must run before
     * each call.
     */
    final void showSubject()
    {
        Log.i(TAG, (new StringBuilder()).append("showSubject() type: ").append(type).toString());
        LinearLayout layout = (LinearLayout)findViewById(res.getid("subjects"));
        switch (type) {
            case TYPE_NORMAL:
                subjectList = manager.getSubject();
                break;
            case TYPE_BOY:
                subjectList = managerBoy.getSubject();
                break;
            case TYPE_GIRL:
                subjectList = managerGirl.getSubject();
                break;
            case TYPE_PUBLISH:
                subjectList = managerPublish.getSubject();
                break;
        }
        if (subjectList != null && !subjectList.isEmpty()) {
            generateSubjectShowList();
            if (subjectShowList != null && subjectShowList.size() != 0) {
                Iterator iterator = subjectShowList.iterator();
                LayoutInflater inflater = LayoutInflater.from(this);
                // Row index i counts every pair, headers included, and is the position given to
                // cover loaders and to imageViews.
                int i = -1;
                while (iterator.hasNext()) {
                    i++;
                    Pair pair = (Pair) iterator.next();
                    SubjectClass sc = (SubjectClass) subjectList.get(((Integer) pair.first).intValue());
                    LinearLayout row;
                    // A header pair (second index -1) inflates a class row with icon and name; the
                    // shown code sets no click listener on it.
                    if (((Integer) pair.second).intValue() == -1) {
                        row = (LinearLayout) inflater.inflate(res.getlayout("iqiyoo_subject_class_listitem"), null);
                        ImageView iv = (ImageView) row.findViewById(res.getid("cover"));
                        imageViews.put(iv, Integer.valueOf(i));
                        Bitmap bm = sc.getIcon();
                        if (bm != null) {
                            iv.setImageBitmap(bm);
                        } else {
                            // Clears the view's bitmap so a recycled or stale image does not show
                            // while the cover is missing.
                            iv.setImageBitmap(null);

                            // Covers load one at a time; only the first queued loader starts right away
                            CoverLoader cl = new CoverLoader(this, iv, i, sc, null);
                            coverLoaderList.add(cl);
                            if (coverLoaderList.size() == 1) {
                                cl.load();
                            }
                        }
                        ((TextView) row.findViewById(res.getid("name"))).setText(sc.getName());
                    } else {
                        List subjects = sc.getSubjects();
                        Subject s = (Subject) subjects.get(((Integer) pair.second).intValue());
                        // Subjects with a cover get an image row with a short introduction,
                        // falling back to the full introduction when the short one is null or
                        // empty.
                        if (s.hasCover()) {
                            row = (LinearLayout) inflater.inflate(res.getlayout("iqiyoo_subject_cover_listitem"), null);
                            ImageView iv = (ImageView) row.findViewById(res.getid("cover"));
                            Bitmap bm = s.getImage();
                            if (bm != null) {
                                iv.setImageBitmap(bm);
                            } else {
                                iv.setImageBitmap(null);

                                CoverLoader cl = new CoverLoader(this, iv, i, null, s);
                                coverLoaderList.add(cl);
                                if (coverLoaderList.size() == 1) {
                                    cl.load();
                                }
                            }
                            TextView tv = (TextView) row.findViewById(res.getid("introduction"));
                            String brefIntroduction = s.getBrefIntroduction();
                            if (brefIntroduction == null || brefIntroduction.length() == 0)
                                brefIntroduction = s.getIntroduction();
                            tv.setText(brefIntroduction);
                            // The whole cover row opens the subject through
                            // subjectOnClickListener.
                            row.setTag(pair);
                            row.setOnClickListener(subjectOnClickListener);
                        } else {
                            // Subjects without a cover get a text row; a null or empty
                            // classification hides both the classification text and its divider.
                            row = (LinearLayout) inflater.inflate(res.getlayout("iqiyoo_subject_no_cover_listitem"), null);
                            TextView tv = (TextView) row.findViewById(res.getid("classification"));
                            String classification = s.getClassification();
                            if (classification != null && classification.length() != 0) {
                                tv.setText(Html.fromHtml(classification));
                            } else {
                                row.findViewById(res.getid("classification")).setVisibility(View.GONE);
                                row.findViewById(res.getid("divider")).setVisibility(View.GONE);
                            }
                            // For subjects that are not single books, the classification text is
                            // shown in blue rgb(23, 65, 173) and opens SubjectActivity through
                            // classificationOnClickListener.
                            if (!s.isSingleBook()) {
                                tv.setTextColor(Color.rgb(23, 65, 173));
                                tv.setTag(pair);
                                tv.setOnClickListener(classificationOnClickListener);
                            }
                        }

                        // Every subject row shows a name parsed as HTML, using the short name when
                        // present and the full name otherwise; tapping it runs the subject
                        // listener.
                        TextView tv = (TextView) row.findViewById(res.getid("name"));
                        String brefName = s.getBrefName();
                        if (brefName == null || brefName.length() == 0)
                            brefName = s.getName();
                        tv.setText(Html.fromHtml(brefName));
                        tv.setTag(pair);
                        tv.setOnClickListener(subjectOnClickListener);
                        // No-cover rows get 12 px top padding on the first subject of a class and
                        // 12 px bottom padding on the last. For a class with one subject, the
                        // second setPadding replaces the first, so only the bottom 12 px remains.
                        if (!s.hasCover()) {
                            if (((Integer) pair.second).intValue() == 0)
                                row.setPadding(0, 12, 0, 0);
                            if (subjects.size() - 1 == ((Integer) pair.second).intValue())
                                row.setPadding(0, 0, 0, 12);
                        }
                    }
                    layout.addView(row);
                }
            }
        } else {
            Log.i(TAG, "showSubject() subjectList is empty return");
        }
    }

    /**
     * Prepares a fresh load: it clears old rows, hides retry, and shows the loading container. The
     * spinner itself starts 100 ms later through showLoading, and only if the load has not
     * finished by then.
     */
    private void showSubjectLayout()
    {
        Log.i(TAG, "showSubjectLayout(): ");
        ((LinearLayout)findViewById(res.getid("subjects"))).removeAllViews();
        findViewById(res.getid("retry_layout")).setVisibility(View.GONE);
        findViewById(res.getid("loading")).setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            public void run()
            {
                showLoading();
            }
        }, 100L);
    }
    /**
     * Opens DetailActivity for one book, passing its id as the "bid" extra.
     */
    final void startCmbook(String bid)
    {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("bid", bid);
        startActivity(intent);
    }

    /**
     * The receiving activity gets the type along with both pair indexes, which point into the
     * subject list of that type's manager.
     */
    final void startSubject(Pair pair)
    {
        Intent intent = new Intent(this, SubjectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("subjectClassIndex", (Serializable) pair.first);
        intent.putExtra("subjectIndex", (Serializable) pair.second);
        startActivity(intent);
    }

    /**
     * Tapping the tab that is already selected does nothing; any other tab updates type, refreshes
     * the tab highlight, and reloads that tab's subjects.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == res.getid("rl_recommdation_class_normal")){
            if (type != TYPE_NORMAL){
                type = TYPE_NORMAL;
                refreshRecommendationClassSelect();
                loadSubjectNormal();
            }
        }else if(id == res.getid("rl_recommdation_class_boy")){
            if (type != TYPE_BOY){
                type = TYPE_BOY;
                refreshRecommendationClassSelect();
                loadSubjectBoy();
            }
        }else if(id == res.getid("rl_recommdation_class_girl")){
            if (type != TYPE_GIRL){
                type = TYPE_GIRL;
                refreshRecommendationClassSelect();
                loadSubjectGirl();
            }
        }else if(id == res.getid("rl_recommdation_class_publish")){
            if (type != TYPE_PUBLISH){
                type = TYPE_PUBLISH;
                refreshRecommendationClassSelect();
                loadSubjectPublish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(res.getlayout("iqiyoo_recommendation"));
        // The preferences file name comes from a string resource and is opened with MODE_PRIVATE.
        prefs = getSharedPreferences(getString(res.getstring("prefs_iqiyoo")), MODE_PRIVATE);
        // Must exist before any showSubject call, since that method appends cover loaders to it.
        coverLoaderList = new LinkedList();
        disableNightMode = true;
        setListeners();

        // The type must be read before the tab highlight and the load, because both use it.
        loadType();
        refreshRecommendationClassSelect();

        loadSubject();

        // Set up after loadSubject; the cached path shows rows from a 100 ms post, which runs only
        // after onCreate has returned and these listeners exist.
        initClassificationOnClickListener();
        initSubjectOnClickListener();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy()");
        ImageRecommendationManager.instance().setOnDownloader(null);
        RecommendationManager.instance().setOnDownloader(null);
        RecommendationManagerBoy.instance().setOnDownloader(null);
        RecommendationManagerGirl.instance().setOnDownloader(null);
        RecommendationManagerPublish.instance().setOnDownloader(null);
        saveType();
        super.onDestroy();
    }
}
