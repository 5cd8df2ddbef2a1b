/*
 * Runs a full-screen, always-on video player that plays the playlist held in SplashActivity.urls
 * and SplashActivity.videoTitles, moving to the next entry when each video ends and wrapping to
 * the first once the index runs past the list. A one-second Timer, started in onResume and
 * cancelled in onPause, keeps the app to a 9:00–20:59 window, counts viewing seconds in the
 * UNIQUE_ADVERTIZERS preferences and posts them through logTrackTimeAPI, whose reply can overwrite
 * that total and sign the user out. onResume and onPause mark each viewing span with START_TIME
 * and END_TIME, which startTrackTimeAPI and stopTrackTimeAPI send to Constant.webServiceUrl() and
 * clear on success. Buttons and a popup menu cover logout, refresh and a Play Store version check.
 */
package com.bravalia.tvs.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu

import com.bravalia.tvs.R
import com.bravalia.tvs.util.Constant
import com.bravalia.tvs.util.GooglePlayStoreAppVersionNameLoader
import com.bravalia.tvs.util.SessionManager
import com.bravalia.tvs.util.WSCallerVersionListener
import com.potyvideo.library.AndExoPlayerView
import com.potyvideo.library.globalEnums.EnumRepeatMode
import com.potyvideo.library.globalEnums.EnumResizeMode
import com.potyvideo.library.globalInterfaces.AndExoPlayerListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlin.math.floor

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Acts as its own player listener, as the click handler for every button and for the menu anchor,
 * and as the receiver of the version-check result from GooglePlayStoreAppVersionNameLoader.
 */
class MainActivityKotlin : AppCompatActivity(), AndExoPlayerListener, View.OnClickListener ,
    WSCallerVersionListener {

    /**
     * Its source is switched by onCreate, onExoEnded and loadMP4Stream. It is paused in onPause
     * and started again in onResume.
     */
    lateinit var andExoPlayerView: AndExoPlayerView
    /**
     * True for two seconds after a first back press; onBackPressed exits only if a second press
     * arrives inside that window.
     */
    var doubleBackToExitPressedOnce = false
    /**
     * Cancelled in onPause before onResume creates the next one, so ticks stop while the activity
     * is not in front.
     */
    private var timer: Timer? = null
    lateinit var logoutBT: Button
    lateinit var updateAppBT: Button
    private lateinit var progressBar: ProgressBar
    /**
     * Opened on the UNIQUE_ADVERTIZERS file, which the nested AsyncTasks reopen by name. Keys such
     * as START_TIME, END_TIME, TRACK_TIME, TRACK_TOTAL_TIME and IS_EXIST form the state shared
     * between the timer, the lifecycle methods and the server replies.
     */
    private lateinit var preferences: SharedPreferences
    /**
     * Ticks since the timer last started or wrapped; it cycles from 0 to 19 and decides when
     * logTrackTimeAPI is posted.
     */
    private var timeCounter: Int = 0
    /**
     * Set only by updateApp in this class, so onGetResponse shows the no-update toast just for a
     * check the user started.
     */
    private var isUpdateAtPlayStore = false
    lateinit var trackTimeTV: TextView
    lateinit var userNameTV: TextView
    lateinit var versionCodeTV: TextView
    private lateinit var context: Context
    private lateinit var sessionManager: SessionManager
    var mobile = ""
    /**
     * Read from SessionManager in onCreate and sent as user_id in every request and in the alarm
     * intent.
     */
    private var vUserID = ""
    /**
     * Index into SplashActivity.urls. It is advanced together with title_count in onExoEnded and
     * reset to 0 when it runs out of range.
     */
    private var count: Int = 0
    /**
     * Index into SplashActivity.videoTitles, kept equal to count so that each title matches its
     * video.
     */
    private var title_count: Int = 0
    private val dateSDF = SimpleDateFormat("dd-MM-yyyy")
    private val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
    /**
     * HH is the 24-hour hour in the device time zone, so getTimeInt returns a value from 0 to 23.
     */
    private val hourSDF = SimpleDateFormat("HH")
    private val lockTimeFormat = SimpleDateFormat("dd hh:mm:ss aa")
    /**
     * Held so that onDestroy can unregister the same instance that onCreate registered.
     */
    private var receiver: BroadcastReceiver? = null
    lateinit var videoIDTV: TextView
    lateinit var titleTV: TextView
    lateinit var timeTV: TextView
    lateinit var dataTV: TextView
    lateinit var scroll: ScrollView
    lateinit var noInternetIV: ImageView
    lateinit var noInternetTV: TextView
    lateinit var holdIDTV: TextView


    /**
     * The no-title feature must be requested before setContentView. KEEP_SCREEN_ON stops the
     * display from sleeping while videos play.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_main_kotlin)
        // Playback starts at the first playlist entry, and count and title_count stay in step from
        // here on.
        count = 0
        timeCounter = 0
        isUpdateAtPlayStore = false
        title_count = 0
        context = this

        andExoPlayerView = findViewById(R.id.andExoPlayerView)
        titleTV = findViewById(R.id.titleTV)
        videoIDTV = findViewById(R.id.videoIDTV)
        timeTV = findViewById(R.id.timeTV)

        //Registering Catchers
        val screenStateFilter = IntentFilter()
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON)
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenStateFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        screenStateFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        screenStateFilter.addAction(Intent.ACTION_SHUTDOWN)
        screenStateFilter.addAction(Intent.ACTION_REBOOT)
        screenStateFilter.addAction(Intent.ACTION_BOOT_COMPLETED)

        // Only logs the screen, power and shutdown broadcasts. Because it is registered at
        // runtime, it hears them only while this activity exists, until onDestroy unregisters it.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == Intent.ACTION_SCREEN_OFF) {
                    Log.i("Check", "Screen went OFF")
                } else if (intent.action == Intent.ACTION_SCREEN_ON) {
                    Log.i("Check", "Screen went ON")
                } else if (intent.action == Intent.ACTION_POWER_CONNECTED) {
                    Log.i("Check", "Power Connected  ")
                } else if (intent.action == Intent.ACTION_POWER_DISCONNECTED) {
                    Log.i("Check", "Power Disconnected  ")
                } else if (intent.action == Intent.ACTION_SHUTDOWN) {
                    Log.i("Check", "Shutdown")
                } else if (intent.action == Intent.ACTION_REBOOT) {
                    Log.i("Check", "Reboot")
                } else if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
                    Log.i("Check", "boot_completed")
                }
            }
        }
        registerReceiver(receiver, screenStateFilter)

        progressBar = findViewById(R.id.progressBar)
        trackTimeTV = findViewById(R.id.trackTimeTV)
        trackTimeTV.tag = "0"
        userNameTV = findViewById(R.id.userTV)
        versionCodeTV = findViewById(R.id.versionCodeTV)
        scroll = findViewById(R.id.scroll)
        dataTV = findViewById(R.id.dataTV)
        logoutBT = findViewById(R.id.logoutBT)
        updateAppBT = findViewById(R.id.updateAppBT)
        noInternetIV = findViewById(R.id.noInternetIV)
        noInternetTV = findViewById(R.id.noInternetTV)
        holdIDTV = findViewById(R.id.holdID)
        preferences = getSharedPreferences("UNIQUE_ADVERTIZERS", Context.MODE_PRIVATE)

        // userId and mobile are read once here, so a change to the stored session is seen only
        // after the activity is created again.
        sessionManager = SessionManager(this@MainActivityKotlin)
        vUserID = sessionManager.getMilkDetail().userId
        mobile = sessionManager.getMilkDetail().mobile
        // Shows the last track time saved by logTrackTimeAPI until the timer's first tick replaces
        // it.
        val TRACK = preferences.getString("TRACK_TIME", "00:00:00")
        trackTimeTV.text = TRACK
        userNameTV.text = sessionManager.getMilkDetail().name + " - " + sessionManager.getMilkDetail().userId

        logoutBT.setOnClickListener(this)
        updateAppBT.setOnClickListener(this)

        andExoPlayerView.setResizeMode(EnumResizeMode.FIT)

        // Hides the controller whenever it becomes visible, so touches cannot bring up playback
        // controls.
        andExoPlayerView.playerView.setControllerVisibilityListener { visibility ->
            if (visibility == View.VISIBLE) {
                andExoPlayerView.playerView.hideController()
            }
        }
        andExoPlayerView.setShowControllers(false)
        andExoPlayerView.setAndExoPlayerListener(this)
        //when_to_display_what_video
        val uri = preferences.getString("video_url", "http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4");
        if (uri != null) {
            // A non-empty playlist plays its first entry and hides the no-internet hint. An empty
            // one falls back to video_url, or to the built-in sample when none is saved, and shows
            // the hint, whose click runs refresh.
            if (SplashActivity.urls.size > 0) {
                titleTV.text = "" + SplashActivity.videoTitles.get(title_count).toString()
                videoIDTV.text = "" + SplashActivity.videoTitles.get(title_count).toString()
                andExoPlayerView.setSource(SplashActivity.urls.get(count).toString())
                noInternetIV.visibility = View.GONE
                noInternetTV.visibility = View.GONE
            } else {
                andExoPlayerView.setSource(uri)
                noInternetIV.visibility = View.VISIBLE
                noInternetTV.visibility = View.VISIBLE
            }
        }
        noInternetTV.setOnClickListener(this)

        // This FILL setting replaces the FIT set above before any video is shown.
        andExoPlayerView.setResizeMode(EnumResizeMode.FILL)
        findViewById<View>(R.id.stream1_mp4).setOnClickListener(this)

        //Get App Version Name
        try {
            // A lookup failure only leaves the version label unset.
            val pInfo = this.packageManager.getPackageInfo(this.packageName, 0)
            val version = pInfo.versionName
            versionCodeTV.text = " - v.$version"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Each onCreate starts the repeating alarm again from the current time.
        threadInterval4Min()
    }


    /**
     * Appends vLockStatus as a new line after the screen-lock text kept by SessionManager, then
     * reads the stored value back. trimIndent removes the template's indentation and its blank
     * first and last lines.
     */
    private fun setLockData(vLockStatus: String): String {
        sessionManager.setScreenLock(
            """
             ${sessionManager.getScreenLock()}
             $vLockStatus
             """.trimIndent()
        )
        return sessionManager.getScreenLock()
    }

    /**
     * The Timer runs on its own thread and only posts to a Handler created on the calling thread.
     * onResume calls this on the main thread, so every tick runs there and may touch views. Ticks
     * begin after one second and repeat with a fixed delay, so they can drift from wall-clock
     * seconds.
     */
    fun getTheTimer() {
        timer = Timer()
        val handler = Handler()
        val update = Runnable {
            runOnUiThread {

                // getTimeInt reads the 24-hour hour, so the app runs from 09:00 to 20:59. At 21 or
                // later, or before 9, every activity in the task is finished, but the rest of this
                // tick still runs.
                if (getTimeInt() >= 21) {
                    Toast.makeText(this, "App will work only 9 AM to 9 PM.", Toast.LENGTH_SHORT).show()
                    finishAffinity();
                }
                if (getTimeInt() < 9) {
                    Toast.makeText(this, "App will work only 9 AM to 9 PM.", Toast.LENGTH_SHORT).show()
                    finishAffinity();
                }

                // The counter is incremented after it is printed, so the checks below see the new
                // value. Each 20-tick cycle posts twice: at tick 2 with "2" seconds and at tick 20
                // with the 18 seconds since then, after which the counter restarts at 0.
                println("time_counter..." + (timeCounter++))
                if (timeCounter == 20) {
                    logTrackTimeAPI(vUserID, "" + (timeCounter - 2), trackTimeTV, this).execute()
                    timeCounter = 0
                } else if (timeCounter == 2) {
                    logTrackTimeAPI(vUserID, "" + timeCounter, trackTimeTV, this).execute()
                }
                timeTV.text = "" + getTime()

                // Each tick adds one second to TRACK_TOTAL_TIME and shows the total as today's
                // date plus HH:MM:SS. For example, 3725 seconds gives h = 1, m = 2, s = 5 and
                // "01:02:05". logTrackTimeAPI overwrites the stored total with the server's, so
                // the local count only fills the gaps between replies. A non-numeric stored value
                // throws, is logged, and leaves the text unchanged.
                try {
                    var TRACK_TOTAL_TIME = preferences.getString("TRACK_TOTAL_TIME", "0")
                    var totalSeconds = Integer.parseInt(TRACK_TOTAL_TIME.toString())
                    totalSeconds += 1
                    preferences.edit().putString("TRACK_TOTAL_TIME", totalSeconds.toString()).commit()

                    val s = totalSeconds % 3600 % 60
                    val m = floor((totalSeconds % 3600 / 60).toDouble()).toInt()
                    val h = floor((totalSeconds / 3600).toDouble()).toInt()

                    val HH = (if (h < 10) "0" else "") + h
                    val MM = (if (m < 10) "0" else "") + m
                    val SS = (if (s < 10) "0" else "") + s

                    val DDD = SimpleDateFormat("dd-MM-yyyy").format(Date(System.currentTimeMillis()))
                    trackTimeTV.text = "" + DDD + " " + HH + ":" + MM + ":" + SS
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //IF_EXIST
                if (preferences.getString("IS_EXIST", "0") == "1") {
                    preferences.edit().putString("IS_EXIST", "0").commit()
                    Toast.makeText(this, "Account Deactivated.", Toast.LENGTH_SHORT).show()
                    val intent = Intent(this, LoginRegisterActivity::class.java)
                    startActivity(intent)
                    finish()
                    finishAffinity()
                }
            }
        }
        timer?.schedule(object : TimerTask() {
            override fun run() {
                handler.post(update)
            }
        }, 1000, 1000)
    }


    /**
     * The full date and time shown in timeTV on each tick.
     */
    private fun getTime(): String {
        return sdf.format(Date(System.currentTimeMillis()))
    }

    private fun getDate(): String {
        return dateSDF.format(Date(System.currentTimeMillis()))
    }

    /**
     * The hour of the day, from 0 to 23, as an Int for the opening-hours check.
     */
    private fun getTimeInt(): Int {
        return hourSDF.format(Date(System.currentTimeMillis())).toInt()
    }

    /**
     * Sets IsLogin to false before leaving, so the stored flag reads false; the logout dialogs run
     * the same steps.
     */
    fun logoutAction() {
        val intent = Intent(this, LoginRegisterActivity::class.java)
        preferences.edit().putBoolean("IsLogin", false).commit()
        startActivity(intent)
        finish()
    }

    override fun onExoIdle() {
        super.onExoIdle()
    }

    override fun onExoPlayerStart() {
        super.onExoPlayerStart()
    }

    override fun onExoReady() {
        super.onExoReady()
    }

    override fun onExoBuffering() {
        super.onExoBuffering()
    }

    override fun onExoPlayerLoading() {
        super.onExoPlayerLoading()
    }

    /**
     * Errors get no handling here; only onExoEnded moves to another source.
     */
    override fun onExoPlayerError(errorMessage: String) {

    }

    override fun onExoPlayerFinished() {
        super.onExoPlayerFinished()
    }

    /**
     * Advances both indices and plays the next entry. Past the last entry the index lookup throws,
     * and the catch resets both indices to 0 and plays the first entry again, so a three-entry
     * list plays 0, 1, 2, then 0. With an empty list the stored video_url is played again.
     */
    override fun onExoEnded() {
        super.onExoEnded()
        try {
            if (SplashActivity.urls.size > 0) {
                count++
                title_count++
                titleTV.text = "" + SplashActivity.videoTitles[title_count].toString()
                videoIDTV.text = "" + titleTV.text
                andExoPlayerView.setSource(SplashActivity.urls.get(count).toString())
            } else {
                val uri = preferences.getString("video_url", "http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4");
                if (uri != null) {
                    andExoPlayerView.setSource(uri)
                }
            }
        } catch (e: Exception) {
            count = 0
            title_count = 0
            if (SplashActivity.urls.size > 0) {
                titleTV.text = "" + SplashActivity.videoTitles.get(title_count).toString()
                videoIDTV.text = "" + titleTV.text
                andExoPlayerView.setSource(SplashActivity.urls.get(count).toString())
            } else {
                val uri = preferences.getString("video_url", "http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4");
                if (uri != null) {
                    andExoPlayerView.setSource(uri)
                }
            }
        }

    }

    //click
    override fun onClick(v: View?) {
        // Dispatches every click registered in onCreate by view id; a null view matches no branch.
        when (v?.id) {
            R.id.stream1_mp4 -> {
                showPopup(v)
            }
            //noInternetTV
            R.id.noInternetTV -> {
                refresh()
            }
            R.id.updateAppBT -> {
                updateApp()
            }
            R.id.logoutBT -> {
                // Confirmation dialog. Yes clears IsLogin and opens LoginRegisterActivity as
                // logoutAction does; No only closes the dialog. The second setIcon call replaces
                // the app logo with the system alert icon.
                AlertDialog.Builder(this)
                    .setTitle("Logout")
                    .setMessage("Are you sure want to Logout ?")
                    .setIcon(R.mipmap.app_logo_new)
                    .setPositiveButton("Yes") { dialog, which ->
                        val intent = Intent(this, LoginRegisterActivity::class.java)
                        preferences.edit().putBoolean("IsLogin", false).commit()
                        startActivity(intent)
                        finish()
                    }
                    .setNegativeButton("No") { dialog, which ->
                    }
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show()
            }

        }

    }

    /**
     * Plays one URL on endless repeat, filling the view.
     */
    private fun loadMP4Stream(urlMP4: String) {
        andExoPlayerView.setSource("$urlMP4")
        andExoPlayerView.setRepeatMode(EnumRepeatMode.REPEAT_ALWAYS);
        andExoPlayerView.setResizeMode(EnumResizeMode.FILL)
    }

    /**
     * Starts SplashActivity and finishes every activity of this task, so the user returns through
     * the splash screen.
     */
    private fun refresh() {
        val intent = Intent(this, SplashActivity::class.java)
        startActivity(intent)
        finishAffinity();
        finish()
    }

    /**
     * Marks the check as user-started and shows the spinner. The loader reports back through
     * onGetResponse, which hides the spinner.
     */
    private fun updateApp() {
        isUpdateAtPlayStore = true
        progressBar.visibility = View.VISIBLE
        GooglePlayStoreAppVersionNameLoader(
            applicationContext,
            this
        ).execute()
    }

    /**
     * Menu from header_menu. The first two items only show their titles in a toast, the third asks
     * to log out, and the fourth runs the same update check as the button. Returning true marks
     * each click as handled.
     */
    private fun showPopup(v: View) {
        val popup = PopupMenu(this, v)
        popup.inflate(R.menu.header_menu)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                //find the id of each item and can perform the operation
                R.id.header1 -> {
                    Toast.makeText(this, item.title, Toast.LENGTH_SHORT).show()
                }
                R.id.header2 -> {
                    Toast.makeText(this, item.title, Toast.LENGTH_SHORT).show()
                }
                R.id.header3 -> {
                    AlertDialog.Builder(this)
                        .setTitle("Logout")
                        .setMessage("Ate you sure want to Logout ?")
                        .setIcon(R.mipmap.app_logo_new)
                        .setPositiveButton("Yes") { dialog, which ->
                            val intent = Intent(this, LoginRegisterActivity::class.java)
                            preferences.edit().putBoolean("IsLogin", false).commit()
                            startActivity(intent)
                            finish()
                        }
                        .setNegativeButton("No") { dialog, which ->
                        }
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show()
                }
                R.id.header4 -> {
                    updateApp()
                }

            }
            true
        }
        popup.show() //showing popup menu
    }

    /**
     * Restarts the per-second timer from a zero counter, scrolls to the end and resumes playback.
     * If START_TIME and END_TIME are both still set, the server never cleared the last span, so
     * startTrackTimeAPI sends it again and starts a new span on success. Otherwise the new span
     * starts now in START_TIME.
     */
    override fun onResume() {
        super.onResume()
        val TRACK = preferences.getString("TRACK_TIME", "00:00:00")
        trackTimeTV.text = TRACK
        timeCounter = 0
        getTheTimer()
        // Posted so that the scroll runs after layout, when the content height is known.
        scroll.post { scroll.fullScroll(View.FOCUS_DOWN) }

        //check usetime and send to api
        if (preferences.getString("START_TIME", "").toString().trim().length > 0 && preferences.getString(
                "END_TIME",
                ""
            ).toString().trim().length > 0
        ) {
            startTrackTimeAPI(vUserID, this).execute()
            andExoPlayerView.startPlayer()
        } else {
            val sdf = SimpleDateFormat("HH:mm:ss")
            val currentDate = sdf.format(Date())
            val editor = preferences.edit()
            editor.putString("START_TIME", currentDate)
            editor.commit()
            andExoPlayerView.startPlayer()

        }

    }

    /**
     * Stops the ticks and stamps END_TIME with HH:mm:ss. Because END_TIME was just written,
     * stopTrackTimeAPI is posted whenever START_TIME is non-blank, and a successful reply clears
     * both keys.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
        val sdf = SimpleDateFormat("HH:mm:ss")
        val currentDate = sdf.format(Date())
        println("time_end..." + currentDate)

        //set time and check usetime and send to api
        val editor = preferences.edit()
        editor.putString("END_TIME", currentDate)
        editor.commit()
        if (preferences.getString("START_TIME", "").toString().trim().length > 0 && preferences.getString(
                "END_TIME",
                ""
            ).toString().trim().length > 0
        ) {
            stopTrackTimeAPI(vUserID, this).execute()
        }
        andExoPlayerView.pausePlayer()
    }

    /**
     * The first press arms doubleBackToExitPressedOnce and a two-second reset; only a second press
     * inside that window runs the default back action.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        doubleBackToExitPressedOnce = true
        Toast.makeText(this, "Press back again to exit.", Toast.LENGTH_SHORT).show()
        Handler(Looper.getMainLooper()).postDelayed(
            Runnable { doubleBackToExitPressedOnce = false },
            2000
        )
    }

    /**
     * Unregisters before super.onDestroy and sets the field to null, so the receiver is released
     * only once.
     */
    override fun onDestroy() {
        val receiver = this.receiver
        if (receiver != null) {
            unregisterReceiver(receiver);
            this.receiver = null
        }
        super.onDestroy()
    }

    fun showUpdateDialog() {
        val alertDialogBuilder = android.app.AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(R.string.update_sekraby)
        alertDialogBuilder.setMessage(R.string.message_body)
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton(getString(R.string.update_btn_title)) { dialog, id ->
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + this.packageName)
                )
            )
            dialog.cancel()
        }
        alertDialogBuilder.setNegativeButton("NO THANKS") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        alertDialogBuilder.show()
    }

    /**
     * Called by GooglePlayStoreAppVersionNameLoader. An available update always shows the dialog;
     * otherwise the toast appears only for a check started by updateApp. The spinner is hidden and
     * the flag is reset in every case.
     */
    override fun onGetResponse(isUpdateAvailable: Boolean) {
        if (isUpdateAvailable) {
            showUpdateDialog()
        } else if (isUpdateAtPlayStore) {
            progressBar.visibility = View.GONE
            Toast.makeText(this, "No Update Available.", Toast.LENGTH_SHORT).show()
        }
        progressBar.visibility = View.GONE
        isUpdateAtPlayStore = false
    }

    /**
     * Sends this user's id to MyBroadcastReceiver every 120000 ms, two minutes, starting
     * immediately. RTC_WAKEUP uses wall-clock time and wakes the device. Since API 19 setRepeating
     * is inexact, so the system may shift the deliveries.
     */
    private fun threadInterval4Min() {
        val intervalMillis: Long = 120000L
        val intent = Intent(this, MyBroadcastReceiver::class.java)
        intent.putExtra("user_id", vUserID)
        // Request code 0 and an equal intent give the same PendingIntent each time, so
        // AlarmManager replaces the earlier alarm instead of adding another; it is not one-shot,
        // since every repeat sends it. Recent Android versions require FLAG_IMMUTABLE or
        // FLAG_MUTABLE on a PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis(),
            intervalMillis,
            pendingIntent
        )
    }

    /**
     * Sends a leftover START_TIME/END_TIME pair as a trackTime form POST. On a "success" message
     * it clears both keys and opens a new span at the current time. A network or parse failure
     * leaves the stored pair for the next onResume.
     */
    class startTrackTimeAPI(val userID: String, val context: Context?) : AsyncTask<Void, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Runs off the main thread. A failed call or a missing body is logged and yields an empty
         * string; a null context throws inside the outer try and is logged as well.
         */
        override fun doInBackground(vararg voids: Void): String {
            var vResponse = ""
            try {
                val preferences = context!!.getSharedPreferences("UNIQUE_ADVERTIZERS", Context.MODE_PRIVATE)
                val client = OkHttpClient().newBuilder().build()
                println("EEE...start_time=" + preferences.getString("START_TIME", ""))
                println("EEE...end_time=" + preferences.getString("END_TIME", ""))
                println("EEE...user_id=" + userID)
                val START_TIME = preferences.getString("START_TIME", "")
                val END_TIME = preferences.getString("END_TIME", "")
                val body: RequestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("module_action", "trackTime")
                    .addFormDataPart("start_time", START_TIME!!)
                    .addFormDataPart("end_time", END_TIME!!)
                    .addFormDataPart("user_id", userID)
                    .build()

                val request: Request = Request.Builder()
                    .url(Constant.webServiceUrl()) // JSON
                    .method("POST", body)
                    .build()
                try {
                    val response = client.newCall(request).execute()
                    val responseBody = response.body
                    vResponse = responseBody!!.string()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: java.lang.Exception) {
                Log.e(e.javaClass.name, e.message, e)
            }
            return vResponse
        }

        /**
         * Runs on the main thread. Before JSON parsing, the reply is trimmed of leading and
         * trailing characters up to a space and stripped of newlines. Bad JSON or a missing
         * message key is ignored.
         */
        override fun onPostExecute(response: String?) {
            super.onPostExecute(response)
            var response = response
            if (response == null) {
                response = ""
            }
            try {
                println("response_stop..."+response)
                if (response.isNotEmpty()) {
                    val vResponse: String = response.trim { it <= ' ' }.replace("\n".toRegex(), "")
                    val jsonObject = JSONObject(vResponse)
                    val vMessage = jsonObject.getString("message")
                    if (vMessage == "success") {
                        val preferences = context!!.getSharedPreferences("UNIQUE_ADVERTIZERS", Context.MODE_PRIVATE)
                        val editor = preferences.edit()
                        // Both keys are cleared and committed, then START_TIME is set again, which
                        // leaves END_TIME empty until the next onPause.
                        editor.putString("START_TIME", "")
                        editor.putString("END_TIME", "")
                        editor.commit()
                        //Write data
                        val sdf = SimpleDateFormat("HH:mm:ss")
                        val currentDate = sdf.format(Date())
                        println("time_start..." + currentDate)
                        editor.putString("START_TIME", currentDate)
                        editor.commit()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sends the span that onPause just closed. Only a "success" reply clears START_TIME and
     * END_TIME, so that onResume starts a fresh span instead of sending this one again.
     */
    class stopTrackTimeAPI(val userID: String, val context: Context?) : AsyncTask<Void, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Builds the same request as startTrackTimeAPI, with values read when the task runs, after
         * onPause has committed END_TIME.
         */
        override fun doInBackground(vararg voids: Void): String {
            var vResponse = ""
            try {
                val preferences = context!!.getSharedPreferences("UNIQUE_ADVERTIZERS", Context.MODE_PRIVATE)
                val client = OkHttpClient().newBuilder().build()
                val START_TIME = preferences.getString("START_TIME", "")
                val END_TIME = preferences.getString("END_TIME", "")
                println("EEE...start_time=" + preferences.getString("START_TIME", ""))
                println("EEE...end_time=" + preferences.getString("END_TIME", ""))
                println("EEE...user_id=" + userID)
                val body: RequestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("module_action", "trackTime")
                    .addFormDataPart("start_time", START_TIME!!)
                    .addFormDataPart("end_time", END_TIME!!)
                    .addFormDataPart("user_id", userID)
                    .build()

                val request: Request = Request.Builder()
                    .url(Constant.webServiceUrl()) // JSON
                    .method("POST", body)
                    .build()
                try {
                    val response = client.newCall(request).execute()
                    val responseBody = response.body
                    vResponse = responseBody!!.string()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: java.lang.Exception) {
                Log.e(e.javaClass.name, e.message, e)
            }
            return vResponse
        }

        /**
         * Uses the same trimming and parsing as startTrackTimeAPI; any failure keeps both keys so
         * that the next onResume can send them again.
         */
        override fun onPostExecute(response: String?) {
            super.onPostExecute(response)
            var response = response
            if (response == null) {
                response = ""
            }
            try {
                println("response_stop..."+response)
                if (response.isNotEmpty()) {
                    val vResponse: String = response.trim { it <= ' ' }.replace("\n".toRegex(), "")
                    val jsonObject = JSONObject(vResponse)
                    val vMessage = jsonObject.getString("message")
                    if (vMessage == "success") {
                        val preferences = context!!.getSharedPreferences("UNIQUE_ADVERTIZERS", Context.MODE_PRIVATE)
                        val editor = preferences.edit()
                        editor.putString("START_TIME", "")
                        editor.putString("END_TIME", "")
                        editor.commit()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    //LOG-TIME
    // Sends the watched seconds and shows the total track time returned by the server
    class logTrackTimeAPI(val userID: String, val seconds: String, val trackTimeTV: TextView, val context: Context?) : AsyncTask<Void, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Posts the seconds with today's date as yyyy-MM-dd in the device time zone; any failure
         * returns an empty string.
         */
        override fun doInBackground(vararg voids: Void): String {
            var vResponse = ""
            try {
                val client = OkHttpClient().newBuilder().build()
                println("EEE...seconds=" + seconds)
                println("EEE...user_id=" + userID)
                println("EEE...date=" + SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis())))
                val body: RequestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("module_action", "timeLog")
                    .addFormDataPart("date", SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis())))
                    .addFormDataPart("seconds", seconds)
                    .addFormDataPart("user_id", userID)
                    .build()

                val request: Request = Request.Builder()
                    .url(Constant.webServiceUrl()) // JSON
                    .method("POST", body)
                    .build()
                try {
                    val response = client.newCall(request).execute()
                    val responseBody = response.body
                    vResponse = responseBody!!.string()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: java.lang.Exception) {
                Log.e(e.javaClass.name, e.message, e)
            }
            return vResponse
        }

        /**
         * On success, stores result.status as IS_EXIST for the timer's sign-out check. It then
         * replaces the local count with result.total_seconds, saved raw as TRACK_TOTAL_TIME and
         * written formatted into the view and TRACK_TIME; for example, 7384 becomes "02:03:04"
         * after today's date. Hours are not capped, so a total of 100 hours or more prints extra
         * digits.
         */
        override fun onPostExecute(response: String?) {
            super.onPostExecute(response)
            var response = response
            if (response == null) {
                response = ""
            }
            try {
                System.out.println("response..."+response)
                if (response.isNotEmpty()) {
                    val vResponse: String = response.trim { it <= ' ' }.replace("\n".toRegex(), "")
                    val jsonObject = JSONObject(vResponse)
                    val vMessage = jsonObject.getString("message")
                    if (vMessage == "success") {
                        val preferences = context!!.getSharedPreferences("UNIQUE_ADVERTIZERS", Context.MODE_PRIVATE)
                        //get
                        val is_exist = jsonObject.getJSONObject("result").getString("status");
                        val editor1 = preferences.edit()
                        editor1.putString("IS_EXIST", is_exist.toString())
                        editor1.commit()

                        //Write data
                        var totalTimeSec = jsonObject.getJSONObject("result").getString("total_seconds");
                        var sec = Integer.parseInt(totalTimeSec.toString())

                        val s = sec % 3600 % 60
                        val m = floor((sec % 3600 / 60).toDouble()).toInt()
                        val h = floor((sec / 3600).toDouble()).toInt()

                        val HH = (if (h < 10) "0" else "") + h
                        val MM = (if (m < 10) "0" else "") + m
                        val SS = (if (s < 10) "0" else "") + s

                        val DDD = SimpleDateFormat("dd-MM-yyyy").format(Date(System.currentTimeMillis()))
                        trackTimeTV.text = ""+DDD+" "+HH+":"+MM+":"+SS

                        val editor2 = preferences.edit()
                        editor2.putString("TRACK_TIME", trackTimeTV.text.toString())
                        // The raw server total is what the next timer tick parses and counts on
                        // from.
                        editor2.putString("TRACK_TOTAL_TIME", jsonObject.getJSONObject("result").getString("total_seconds").toString())
                        editor2.commit()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
    /**
     * Target of the repeating alarm. It shows the user_id extra as a long toast and ignores
     * intents that lack it.
     */
    class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if(intent.hasExtra("user_id")) {
                val vUserID = intent.getStringExtra("user_id")
                Toast.makeText(context, "" + vUserID, Toast.LENGTH_LONG).show()
            }
        }
    }
}
