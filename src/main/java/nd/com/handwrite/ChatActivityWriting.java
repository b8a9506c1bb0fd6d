/*
 * Activity for drawing a picture, either as a scrawl or as handwriting, and returning it as a
 * saved image file. Two container views exist, and mOperationView points at whichever one
 * displayView chose. The size bar, the clear and send buttons, the background picker and the state
 * save all act on that one view. Sending checks for a sketch and for storage, writes the bitmap to
 * a file built from the PATH extra and returns its Uri as the result data. Leaving or switching
 * views while a sketch exists first asks for confirmation.
 */
package nd.com.handwrite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;

public class ChatActivityWriting extends CommonBaseCompatActivity {

    /**
     * Values for the TYPE extra, and for mDisplayingType. displayView treats any value other than
     * DISPLAY_TYPE_SCRAWL as DISPLAY_TYPE_WRITE.
     */
    public static final int DISPLAY_TYPE_SCRAWL = 0;
    public static final int DISPLAY_TYPE_WRITE = 1;
    /**
     * The same keys serve both the launch intent's extras and the saved instance state bundle.
     */
    private static final String PATH = "PATH";
    private static final String TYPE = "type";
    private static final String SIZE = "size";
    private static final String BACKGROUND_PATH = "BACKGROUND_PATH";
    private static final int DEFAULT_SIZE = 40;
    /**
     * Request code for the photo picker. onActivityResult only reacts to results that carry this
     * code.
     */
    private static final int REQUEST_CODE_PHOTO = 1001;
    private ChatViewScrawlContainer mViewScrawl;
    private ChatViewWriteContainer mViewWrite;
    private SeekBar mSizeRegulate;
    private Button mBtnSend;
    private Button mBtnClear;
    private ImageView mImgLoadPhoto;
    private Toolbar mToolbar;
    private MenuItem mSwitchItem;
    private int mSize = DEFAULT_SIZE;//画笔尺寸
    private int mDisplayingType;//当前显示的类型
    /**
     * The container that is shown now. Every listener calls into it, so displayView in onCreate
     * has to set it before any event arrives.
     */
    private ChatViewOperation mOperationView;
    private String mSpecifiedPath;//发送时用于保存图片的路径
    private View.OnClickListener mOnClickLoadPhoto = new View.OnClickListener() {
        {
            if ( Boolean.FALSE ) {
                System.out.println( Hack.class );
            }
        }

        @Override
        public void onClick( View v ) {
            // The picker allows one photo, offers the camera and hides videos. The chosen path
            // comes back through onActivityResult.
            PickerConfig config = new PickerConfig.Builder()
                    .setMaxCount( 1 )
                    .setDoneTextRes( R.string.im_chat_hand_write_select )
                    .setShowCamera( true )
                    .setVideo( false )
                    .build();

            PhotoPickerActivity.startWithConfig( ChatActivityWriting.this, REQUEST_CODE_PHOTO, config );
        }
    };
    /**
     * Path of the chosen background image, or null when there is none. Clear and switch reset it,
     * so onWindowFocusChanged stops reapplying it.
     */
    private String mBackgroundPath;
    private View.OnClickListener mOnClickSend = new View.OnClickListener() {
        {
            if ( Boolean.FALSE ) {
                System.out.println( Hack.class );
            }
        }

        @Override
        public void onClick( View v ) {
            try {
                // The checks run in order: an empty sketch, then missing storage, then a null
                // bitmap. Each one stops the send before any file is created.
                if ( !mOperationView.hasSketch() ) {
                    HandWriteUtils.showToast( ChatActivityWriting.this, R.string.im_chat_hand_write_nothing );
                } else if ( !HandWriteUtils.isSdcardAvailable() ) {
                    HandWriteUtils.showToast( ChatActivityWriting.this, R.string.im_chat_hand_write_no_sdcard_for_send_fail );
                } else {
                    Bitmap fileBitmap = mOperationView.getBitmapOnSend();
                    if ( fileBitmap != null ) {
                        File file = HandWriteUtils.createSendFile( ChatActivityWriting.this, mSpecifiedPath );
                        // If the file can't be created or written, the activity stays open and
                        // shows no message.
                        if ( null != file && HandWriteUtils.saveBitmap( file, fileBitmap ) ) {
                            Uri uri = Uri.fromFile( file );
                            // The Uri is put on the launching intent itself, so the caller gets
                            // back its PATH and TYPE extras along with the data.
                            getIntent().setData( uri );
                            setResult( Activity.RESULT_OK, getIntent() );
                            finish();
                        }
                    }
                }
            } catch ( RuntimeException e ) {
                // A runtime error closes the activity without calling setResult, so the caller
                // gets Activity.RESULT_CANCELED.
                e.printStackTrace();
                finish();
            }
        }
    };
    private View.OnClickListener mOnClickClear = new View.OnClickListener() {
        {
            if ( Boolean.FALSE ) {
                System.out.println( Hack.class );
            }
        }

        @Override
        public void onClick( View v ) {
            mBackgroundPath = null;
            mOperationView.clear();
        }
    };
    private SeekBar.OnSeekBarChangeListener mSizeRegulateListener = new SeekBar.OnSeekBarChangeListener() {
        {
            if ( Boolean.FALSE ) {
                System.out.println( Hack.class );
            }
        }

        @Override
        public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
            // The bar's progress is used as the brush size as it is. mSize keeps it so it can be
            // saved and applied again when displayView shows the other container.
            mSize = progress;
            mOperationView.setSize( mSize );
        }

        @Override
        public void onStartTrackingTouch( SeekBar seekBar ) {

        }

        @Override
        public void onStopTrackingTouch( SeekBar seekBar ) {

        }
    };
    /**
     * Confirms leaving. Only onPositive is overridden, so choosing no just closes the dialog.
     */
    private MaterialDialog.ButtonCallback finishCallBack = new MaterialDialog.ButtonCallback() {
        {
            if ( Boolean.FALSE ) {
                System.out.println( Hack.class );
            }
        }

        @Override
        public void onPositive( MaterialDialog dialog ) {
            super.onPositive( dialog );
            finish();
        }
    };
    /**
     * Confirms switching between scrawl and handwriting. Nothing happens on no.
     */
    private MaterialDialog.ButtonCallback switchCallBack = new MaterialDialog.ButtonCallback() {
        {
            if ( Boolean.FALSE ) {
                System.out.println( Hack.class );
            }
        }

        @Override
        public void onPositive( MaterialDialog dialog ) {
            super.onPositive( dialog );
            doSwitch();
        }
    };

    public ChatActivityWriting() {
        if ( Boolean.FALSE ) {
            System.out.println( Hack.class );
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        getWindow().setBackgroundDrawable( null );
        setContentView( R.layout.im_chat_activity_writing );

        Bundle extras = getIntent().getExtras();
        // Without extras, mSpecifiedPath stays null and mDisplayingType stays 0, which shows the
        // scrawl view.
        if ( extras != null ) {
            mSpecifiedPath = extras.getString( PATH );
            mDisplayingType = extras.getInt( TYPE );
        }

        // Order matters here. The views must be found before displayView picks one, and
        // mOperationView must exist before initComponentValue. mSwitchItem is still null at this
        // point because the menu is created later.
        initView();
        displayView( mDisplayingType );
        initComponentValue();
        initEvent();
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );
        // Empty paths are not written, so a restore reads null for them.
        outState.putInt( SIZE, mSize );
        outState.putInt( TYPE, mDisplayingType );
        if ( !TextUtils.isEmpty( mSpecifiedPath ) ) {
            outState.putString( PATH, mSpecifiedPath );
        }
        if ( !TextUtils.isEmpty( mBackgroundPath ) ) {
            outState.putString( BACKGROUND_PATH, mBackgroundPath );
        }

        // The active container saves its own drawing state into the same bundle.
        mOperationView.saveState( outState );
    }

    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState ) {
        super.onRestoreInstanceState( savedInstanceState );
        // This runs after onCreate has already shown the type from the intent. mSize is read
        // before displayView so that displayView applies the saved size.
        mSpecifiedPath = savedInstanceState.getString( PATH );
        mDisplayingType = savedInstanceState.getInt( TYPE );
        mSize = savedInstanceState.getInt( SIZE );
        // The view that onCreate activated is turned off first, because the saved type may pick
        // the other container.
        mOperationView.setActive( false );
        displayView( mDisplayingType );
        // Restored only after displayView, so the drawing goes into the container that is now
        // active.
        mOperationView.restoreState( savedInstanceState );
        if ( savedInstanceState.containsKey( BACKGROUND_PATH ) ) {
            // This only sets the path. onWindowFocusChanged applies it to the view later.
            mBackgroundPath = savedInstanceState.getString( BACKGROUND_PATH );
        }
    }

    /**
     * @param activity      当前界面（为了用于startActivityForResult返回用）
     * @param displayPath   发送时用于保存图片的路径
     * @param displayType   显示样式，有两种类型分别为DISPLAY_TYPE_SCRAWL和DISPLAY_TYPE_WRITE
     * @param requestCode   startActivityForResult 请求参数
     */
    public static void startWriting( Activity activity, String displayPath, int displayType, int requestCode ) {
        // A null activity does nothing. Missing storage only shows a toast, and the writing screen
        // still opens.
        if ( null != activity ) {
            if ( !HandWriteUtils.isSdcardAvailable() ) {//sdcard不可用显示提示
                HandWriteUtils.showToast( activity, R.string.im_chat_hand_write_chat_no_sdcard_image );
            }
            Intent intent = new Intent( activity, ChatActivityWriting.class );
            intent.putExtra( PATH, displayPath );
            intent.putExtra( TYPE, displayType );
            activity.startActivityForResult( intent, requestCode );
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById( R.id.toolbar );
        setSupportActionBar( mToolbar );
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        mViewScrawl = (ChatViewScrawlContainer) findViewById( R.id.scrawlView );
        mViewWrite = (ChatViewWriteContainer) findViewById( R.id.writeView );
        mSizeRegulate = (SeekBar) findViewById( R.id.sk_write_size );
        mBtnSend = (Button) findViewById( R.id.btn_write_send );
        mBtnClear = (Button) findViewById( R.id.btn_write_clear );
        mImgLoadPhoto = (ImageView) findViewById( R.id.img_chat_write_photo );

    }

    private void initComponentValue() {
        // initEvent attaches mSizeRegulateListener only after this call, so setting the progress
        // doesn't fire it. The size is therefore also set directly.
        mSizeRegulate.setProgress( mSize );
        mOperationView.setSize( mSize );
        mOperationView.setActive( true );
    }

    private void initEvent() {
        mSizeRegulate.setOnSeekBarChangeListener( mSizeRegulateListener );
        mImgLoadPhoto.setOnClickListener( mOnClickLoadPhoto );
        mBtnClear.setOnClickListener( mOnClickClear );
        mBtnSend.setOnClickListener( mOnClickSend );
    }

    @Override
    public void onPostCreate( Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the active container is released here. doSwitch already released any container that
        // was switched away from.
        mOperationView.release();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {

        getMenuInflater().inflate( R.menu.im_chat_menu_write_top_switch, menu );
        mSwitchItem = menu.findItem( R.id.chat_menu_write_switch );
        HandWriteUtils.setMenuIcon( mSwitchItem, R.drawable.general_top_icon_doodle );
        // displayView runs again now that mSwitchItem exists, so bindToolbar gets the real menu
        // item instead of the null it got during onCreate.
        displayView( mDisplayingType );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // Home and switch are handled here and return true. Any other item goes to the superclass.
        boolean result = true;
        if ( item.getItemId() == android.R.id.home ) {
            onBackClicked();
        } else if ( item.getItemId() == R.id.chat_menu_write_switch ) {
            onSwitchClicked();
        }else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void onBackClicked() {
        // If there is a sketch, finish happens only through finishCallBack once the user says yes.
        if ( mOperationView.hasSketch() ) {
            showDialog( R.string.im_chat_hand_write_has_sketch_prompt_leave, finishCallBack );
        } else {
            finish();
        }
    }

    private void onSwitchClicked() {
        if ( mOperationView.hasSketch() ) {
            showDialog( R.string.im_chat_hand_write_has_sketch_prompt_switch, switchCallBack );
        } else {
            doSwitch();
        }
    }

    /**
     * 显示某个view效果
     * @param displayType   显示样式，有两种类型分别为DISPLAY_TYPE_SCRAWL和DISPLAY_TYPE_WRITE
     */
    private void displayView( int displayType ) {
        // For example, type 0 shows mViewScrawl, and 1 or any other number shows mViewWrite.
        if ( DISPLAY_TYPE_SCRAWL == displayType ) {
            mOperationView = mViewScrawl;
        } else {
            mOperationView = mViewWrite;
        }
        // Each call also makes the view active and gives it mSize, so a newly shown container uses
        // the current brush size.
        mOperationView.bindToolbar( mToolbar, mSwitchItem );
        mOperationView.setActive( true );
        mOperationView.setSize( mSize );
    }

    /**
     * 进行切换
     */
    private void doSwitch() {
        // The outgoing container is turned off and released before mDisplayingType flips between 0
        // and 1 and the other one is shown.
        mOperationView.setActive( false );
        mOperationView.release();
        if ( mDisplayingType == DISPLAY_TYPE_SCRAWL ) {
            mDisplayingType = DISPLAY_TYPE_WRITE;
        } else {
            mDisplayingType = DISPLAY_TYPE_SCRAWL;
        }
        displayView( mDisplayingType );
        // Dropped so that onWindowFocusChanged does not put the old background on the newly shown
        // container.
        mBackgroundPath = null;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // A cancelled pick or another request code is ignored.
        if ( resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PHOTO ) {
            if ( data != null ) {
                //获取选中的背景图片路径并设置为背景
                PhotoPickerResult photoPickerResult = data.getParcelableExtra( "SELECTED_PHOTOS_V2" );
                // Only the first path is used, which matches the picker's limit of one. The height
                // of the photo button is passed to setBackgroundImage along with the path.
                ArrayList<String> imagePaths = photoPickerResult.getPathList();
                if ( null != imagePaths && !imagePaths.isEmpty() ) {
                    mBackgroundPath = imagePaths.get( 0 );
                    mOperationView.setBackgroundImage( mBackgroundPath, mImgLoadPhoto.getHeight() );
                } else {
                    HandWriteUtils.showToast( this, R.string.im_chat_hand_write_get_pic_fail );
                }
            } else {
                HandWriteUtils.showToast( this, R.string.im_chat_hand_write_get_pic_fail );
            }
        }
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged( hasFocus );
        //背景路径不为空时重新设置背景图片
        if ( null != mBackgroundPath ) {
            mOperationView.setBackgroundImage( mBackgroundPath, mImgLoadPhoto.getHeight() );
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same confirmation path as the toolbar's home button.
        onBackClicked();
    }

    /**
     * Yes/no dialog under a shared "has sketch" title. Only the message and the action run on yes
     * differ between callers.
     */
    private void showDialog( int messageId, MaterialDialog.ButtonCallback onClickListener ) {
        new MaterialDialog.Builder( this )
                .title( R.string.im_chat_hand_write_has_sketch )
                .content( messageId )
                .positiveText( R.string.im_chat_hand_write_yes )
                .negativeText( R.string.im_chat_hand_write_no )
                .callback( onClickListener )
                .build()
                .show();
    }

}
