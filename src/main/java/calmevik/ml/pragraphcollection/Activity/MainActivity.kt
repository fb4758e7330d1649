/*
 * Builds the app's home screen: a two-column grid of paragraph cards with a title search, a banner
 * ad, a rewarded video ad and an exit-or-rate dialog. onCreate fills three parallel lists (titles,
 * drawable ids, paragraph texts) in matching order and hands all three to the adapter, so one
 * index picks the same entry in each. Typing in the toolbar search narrows the grid through the
 * adapter's filterList, and a tap maps the grid position back through pragraphIndex before reading
 * all three lists to start PragraphDetails. The activity is the listener for the search view and
 * the rewarded ad, and it stops being the ad's listener in onDestroy.
 */
package calmevik.ml.pragraphcollection.Activity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

import calmevik.ml.okkhorshikhi.RecyclerView_click.RecyclerItemClickListenr
import calmevik.ml.pragraphcollection.AdapterClass.Pragraph_list_Adapter
import calmevik.ml.pragraphcollection.R

/**
 * Implements the search view's query listener and the rewarded-ad listener itself, so this one
 * instance gets both the text changes from the toolbar search and every rewarded-ad callback.
 */
class MainActivity : AppCompatActivity(),SearchView.OnQueryTextListener,
    RewardedVideoAdListener {
    /**
     * Paragraph bodies; entry i belongs to the title at pragraph_Title_List[i] and the image at
     * pragraph_image_List[i], so all three lists must grow and shrink together.
     */
    var pragraph_List: ArrayList<String> = ArrayList()
    /**
     * Drawable resource ids, not bitmaps; each is passed through the intent extra "name_image" as
     * a plain Int.
     */
    var pragraph_image_List: ArrayList<Int> = ArrayList()
    /**
     * Card titles, which are also the only text the search matches against.
     */
    var pragraph_Title_List: ArrayList<String> = ArrayList()
    /**
     * Assigned in onCreate after all three lists are filled; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pragraphListAdapter: Pragraph_list_Adapter
    lateinit var mAdView: AdView
    /**
     * Set in onCreate, and onDestroy reads it, so onCreate must always reach the line that assigns
     * it.
     */
    private lateinit var mRewardedVideoAd: RewardedVideoAd

    /**
     * Order matters here: the layout must be inflated before any findViewById, the lists must be
     * complete before the adapter is built, and the adapter must exist before the click listener
     * or a search can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The title and its color are set on the toolbar first and the toolbar is then installed
        // as the action bar, which makes onCreateOptionsMenu put the search item on it.
        findViewById<Toolbar>(R.id.toolbar_main_ID).title = "Paragraphs Collection"
        findViewById<Toolbar>(R.id.toolbar_main_ID).setTitleTextColor(Color.parseColor("#FFFFFFFF"))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_main_ID))


        // The Mobile Ads SDK is initialized before either ad is requested.
        MobileAds.initialize(this)
        mAdView = findViewById(R.id.adView_banner)
        //mobile ads
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // Only onAdLoaded acts; a failed load leaves the banner at whatever visibility the layout
        // gives it, and the other callbacks are empty.
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                mAdView.visibility = AdView.VISIBLE
            }

            override fun onAdFailedToLoad(errorCode: Int) {
            }

            override fun onAdOpened() {
            }

            override fun onAdClicked() {
            }

            override fun onAdLeftApplication() {
            }

            override fun onAdClosed() {
            }
        }


        //video add

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        // The listener is attached before loadRewardedVideoAd so the loaded callback cannot be
        // missed.
        mRewardedVideoAd.rewardedVideoAdListener = this
        loadRewardedVideoAd()



        // Two columns: the 47 cards fill 24 rows, with one card alone on the last row.
        val layoutManager= GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.recyclerView_Paragraph_list_ID).layoutManager=layoutManager

        // These 47 titles, the 47 texts below and the 47 images after them are matched only by the
        // order of the add calls, so an entry must be added, moved or removed at the same place in
        // all three blocks.
        pragraph_Title_List.add(resources.getString(R.string.book_fair_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_day_laborer_title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_farmer_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_fisherman_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_good_teacher_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_moon_lit_night_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_picnic_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_railway_station_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_rainy_Day_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_rickshaw_puller_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_school_library_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_school_Magazine_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_street_Accident_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_Street_begging_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_Street_hawker_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_tea_stall_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_village_doctor_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_Winter_Morning_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.air_pollution_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.an_ideal_student_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_book_fair_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.computer_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.corruption_bangladesh_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.deforestation_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.early_rising_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.email_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.environment_pollution_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.food_adulteration_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.global_warming_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.good_health_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.independence_Day_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.internet_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.load_shedding_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.a_daily_routine_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.my_favorite_sportsman_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.historical_place_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.national_flag_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.english_language_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.pahela_Baishakh_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.population_growth__Title_name))
        pragraph_Title_List.add(resources.getString(R.string.power_of_media_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.price_hike_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.social_network_service_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.abuses_of_Mobile_phone_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.traffic_jam_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.tree_plantation_Title_name))
        pragraph_Title_List.add(resources.getString(R.string.water_pollution_Title_name))


        // Texts in the same order as the titles above; the resource names differ from the title
        // names, so pairs are matched by position only.
        pragraph_List.add(resources.getString(R.string.book_fair))
        pragraph_List.add(resources.getString(R.string.laborer))
        pragraph_List.add(resources.getString(R.string.farmer))
        pragraph_List.add(resources.getString(R.string.fisherman))
        pragraph_List.add(resources.getString(R.string.good_teacher))
        pragraph_List.add(resources.getString(R.string.moonlit))
        pragraph_List.add(resources.getString(R.string.picnic))
        pragraph_List.add(resources.getString(R.string.railway))
        pragraph_List.add(resources.getString(R.string.rainy))
        pragraph_List.add(resources.getString(R.string.rickshaw))
        pragraph_List.add(resources.getString(R.string.library))
        pragraph_List.add(resources.getString(R.string.magazine))
        pragraph_List.add(resources.getString(R.string.street))
        pragraph_List.add(resources.getString(R.string.street_beggar))
        pragraph_List.add(resources.getString(R.string.hawker))
        pragraph_List.add(resources.getString(R.string.tea_stall))
        pragraph_List.add(resources.getString(R.string.doctor))
        pragraph_List.add(resources.getString(R.string.winter))
        pragraph_List.add(resources.getString(R.string.air_pollution))
        pragraph_List.add(resources.getString(R.string.ideal_student))
        pragraph_List.add(resources.getString(R.string.book))
        pragraph_List.add(resources.getString(R.string.computer))
        pragraph_List.add(resources.getString(R.string.corruption))
        pragraph_List.add(resources.getString(R.string.deforestation))
        pragraph_List.add(resources.getString(R.string.early))
        pragraph_List.add(resources.getString(R.string.mail))
        pragraph_List.add(resources.getString(R.string.environment))
        pragraph_List.add(resources.getString(R.string.food))
        pragraph_List.add(resources.getString(R.string.global))
        pragraph_List.add(resources.getString(R.string.good))
        pragraph_List.add(resources.getString(R.string.independence))
        pragraph_List.add(resources.getString(R.string.internet))
        pragraph_List.add(resources.getString(R.string.load))
        pragraph_List.add(resources.getString(R.string.routine))
        pragraph_List.add(resources.getString(R.string.sportsman))
        pragraph_List.add(resources.getString(R.string.visit))
        pragraph_List.add(resources.getString(R.string.flag))
        pragraph_List.add(resources.getString(R.string.english))
        pragraph_List.add(resources.getString(R.string.pahela))
        pragraph_List.add(resources.getString(R.string.population))
        pragraph_List.add(resources.getString(R.string.power))
        pragraph_List.add(resources.getString(R.string.price))
        pragraph_List.add(resources.getString(R.string.social))
        pragraph_List.add(resources.getString(R.string.mobile))
        pragraph_List.add(resources.getString(R.string.traffic))
        pragraph_List.add(resources.getString(R.string.tree))
        pragraph_List.add(resources.getString(R.string.water))


        // Images a1 to a47 line up with the titles by position.
        pragraph_image_List.add(R.drawable.a1)
        pragraph_image_List.add(R.drawable.a2)
        pragraph_image_List.add(R.drawable.a3)
        pragraph_image_List.add(R.drawable.a4)
        pragraph_image_List.add(R.drawable.a5)
        pragraph_image_List.add(R.drawable.a6)
        pragraph_image_List.add(R.drawable.a7)
        pragraph_image_List.add(R.drawable.a8)
        pragraph_image_List.add(R.drawable.a9)
        pragraph_image_List.add(R.drawable.a10)
        pragraph_image_List.add(R.drawable.a11)
        pragraph_image_List.add(R.drawable.a12)
        pragraph_image_List.add(R.drawable.a13)
        pragraph_image_List.add(R.drawable.a14)
        pragraph_image_List.add(R.drawable.a15)
        pragraph_image_List.add(R.drawable.a16)
        pragraph_image_List.add(R.drawable.a17)
        pragraph_image_List.add(R.drawable.a18)
        pragraph_image_List.add(R.drawable.a19)
        pragraph_image_List.add(R.drawable.a20)
        pragraph_image_List.add(R.drawable.a21)
        pragraph_image_List.add(R.drawable.a22)
        pragraph_image_List.add(R.drawable.a23)
        pragraph_image_List.add(R.drawable.a24)
        pragraph_image_List.add(R.drawable.a25)
        pragraph_image_List.add(R.drawable.a26)
        pragraph_image_List.add(R.drawable.a27)
        pragraph_image_List.add(R.drawable.a28)
        pragraph_image_List.add(R.drawable.a29)
        pragraph_image_List.add(R.drawable.a30)
        pragraph_image_List.add(R.drawable.a31)
        pragraph_image_List.add(R.drawable.a32)
        pragraph_image_List.add(R.drawable.a33)
        pragraph_image_List.add(R.drawable.a34)
        pragraph_image_List.add(R.drawable.a35)
        pragraph_image_List.add(R.drawable.a36)
        pragraph_image_List.add(R.drawable.a37)
        pragraph_image_List.add(R.drawable.a38)
        pragraph_image_List.add(R.drawable.a39)
        pragraph_image_List.add(R.drawable.a40)
        pragraph_image_List.add(R.drawable.a41)
        pragraph_image_List.add(R.drawable.a42)
        pragraph_image_List.add(R.drawable.a43)
        pragraph_image_List.add(R.drawable.a44)
        pragraph_image_List.add(R.drawable.a45)
        pragraph_image_List.add(R.drawable.a46)
        pragraph_image_List.add(R.drawable.a47)


        // The adapter gets the full lists; filtering later goes through filterList, so the
        // activity's own lists keep all 47 entries.
        pragraphListAdapter= Pragraph_list_Adapter(pragraph_Title_List, pragraph_image_List, pragraph_List)
        findViewById<RecyclerView>(R.id.recyclerView_Paragraph_list_ID).adapter=pragraphListAdapter


        // The touch listener is built with the same RecyclerView it is added to, so the positions
        // it reports are positions in this grid.
        findViewById<RecyclerView>(R.id.recyclerView_Paragraph_list_ID).addOnItemTouchListener(RecyclerItemClickListenr(this,findViewById<RecyclerView>(R.id.recyclerView_Paragraph_list_ID),object :RecyclerItemClickListenr.OnItemClickListener{
            // A long press does nothing.
            override fun onItemLongClick(view: View, position: Int) {

            }

            // The clicked card's index in the full lists indexes all three lists, so a click on
            // card i opens title i with image i and text i, also in a grid narrowed by search.
            override fun onItemClick(view: View, position: Int) {
                // The local position shadows the parameter on purpose, so every list read below
                // uses the mapped index and none uses the raw grid position.
                val position = pragraphListAdapter.pragraphIndex(position)
                startActivity(
                    Intent(this@MainActivity,PragraphDetails::class.java)
                        .putExtra("name_pragraph",pragraph_Title_List[position])
                        .putExtra("name_image",pragraph_image_List[position])
                        .putExtra("details_pragraph",pragraph_List[position])
                )
            }

        }))


    }

    /**
     * The video shows as soon as it loads, with no user action. The isLoaded check guards the show
     * call. loadRewardedVideoAd is called only from onCreate, so each time the activity is created
     * it asks for one video.
     */
    override fun onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded) {
            mRewardedVideoAd.show()
        }
    }
    /**
     * Installs the search item's SearchView and makes this activity its query listener. The menu!!
     * makes a null menu throw, and the cast needs the search item's action view to be a
     * SearchView.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        (menu!!.findItem(R.id.search_ID).actionView as SearchView).setOnQueryTextListener(this)
        // Returning true lets the menu be shown.
        return true
    }

    /**
     * No item is handled here; every selection goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }
    /**
     * Runs on every change of the search text, so the grid narrows as the user types.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        // Both the query and each title are lowercased, which makes the match case-insensitive;
        // the !! makes a null query throw.
        val searchText=newText!!.toLowerCase()
        val listSearch:ArrayList<String>  = arrayListOf()
        for (title in pragraph_Title_List) {
            val str = title.toLowerCase()
            // This is a substring test, so "pol" matches every title that contains it, and an
            // empty query matches all 47 titles and restores the full grid.
            if (str.contains(searchText)) {
                listSearch.add(title)
            } }
        // Only matching titles are passed on; the adapter gets strings, not indexes, and the full
        // lists are left unchanged.
        pragraphListAdapter.filterList(listSearch)

        return true
    }

    /**
     * Returning true marks the submit as handled, so SearchView does not run its default submit
     * action. Filtering already happened while typing.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return true
    }

    override fun onRewardedVideoAdClosed() {

    }

    override fun onRewardedVideoAdLeftApplication() {

    }

    override fun onRewardedVideoAdOpened() {

    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {

    }

    override fun onRewardedVideoCompleted() {

    }

    override fun onRewardedVideoStarted() {

    }

    override fun onRewarded(reward: RewardItem) {

    }

    /**
     * super.onBackPressed is not called, so Back never closes the activity by itself. With
     * fragments on the back stack it pops one; with none it shows the exit dialog, and only that
     * dialog's yes button finishes the activity.
     */
    override fun onBackPressed() {

        val fm: FragmentManager = supportFragmentManager

        if (fm.backStackEntryCount == 0) {

            show_Alert_to_Exit_The_App()

        } else {
            fm.popBackStack()
        }

    }
    /**
     * Shows the exit-or-rate dialog from the custom layout; each of its three buttons dismisses it
     * before acting.
     */
    private fun show_Alert_to_Exit_The_App() {
            val dialog = Dialog(this)
            // The no-title feature has to be requested before setContentView, because Android
            // rejects feature requests once content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // Cancelable, so the Back key closes the dialog without exiting.
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.custom_alert_exit_or_rate)

            val no_btn = dialog.findViewById<Button>(R.id.no_button_ID)
            val yes_btn = dialog.findViewById<Button>(R.id.yes_btn_ID)
            val rate_btn = dialog.findViewById<Button>(R.id.rate_btn_ID)



            // The listeners are attached after show, which works because all of this runs on the
            // main thread before any tap can arrive.
            dialog.show()

            no_btn.setOnClickListener(View.OnClickListener //dismiss button
            { dialog.dismiss() })

        yes_btn.setOnClickListener(View.OnClickListener
        {
            dialog.dismiss()
            // finish closes only this activity; the dialog is dismissed first so it does not
            // outlive its window.
            finish()
        })



            rate_btn.setOnClickListener(View.OnClickListener //rate dialog
            {
                dialog.dismiss()
                // A market: URI for this app's own package, which a store app installed on the
                // device can open.
                val uri = Uri.parse("market://details?id=$packageName")
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    // No store app on this device: the dialog just closes.
                }
                // This logs on every rate tap, whether or not the store opened.
                Log.e("Tag - ", "package name = $packageName")
            })



    }
    override fun onDestroy() {
        // The rewarded ad outlives this activity, so it must not keep it as its listener.
        if (mRewardedVideoAd.rewardedVideoAdListener === this) {
            mRewardedVideoAd.rewardedVideoAdListener = null
        }
        super.onDestroy()
    }
    /**
     * Asks for a rewarded video with the ad unit id stored in the string resource; the result
     * arrives through onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
     */
    private fun loadRewardedVideoAd()
    {
        mRewardedVideoAd.loadAd(resources.getString(R.string.rewardedVideoAd_ID),AdRequest.Builder().build())
    }

}
