/*
 * Lets the user choose a clock dial from a two-column grid of bundled images and saves the choice.
 * onCreate makes the window full-screen, loads the shared selection layout, runs initViews and
 * then loadBannerAd. initViews creates the store, font helper and image loader, and then initGrid
 * attaches ClockAdapter. The adapter shows one clockFiles entry per cell. A tap stores that
 * entry's position through setClock and finishes the activity.
 */
package pelrotia.theme.clock.mountains;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import pelrotia.theme.clock.util.FontHelper;
import pelrotia.theme.clock.util.ImageLoader;
import pelrotia.theme.clock.util.SelectionStore;

public class ClockSelectionActivity extends Activity implements View.OnClickListener{

    private Context context;
    RecyclerView cardList;
    ClockAdapter adapter;
    SelectionStore selectionStore;
    FontHelper fontHelper;
    Button backButton;
    ImageLoader imageLoader;
    /**
     * A saved dial is just its position here. For example, tapping the eleventh cell stores 10,
     * which names dial12.png in this list. Editing the list therefore changes what stored values
     * mean. Eleven entries over two columns give six rows, and the last row has one cell.
     */
    static String[] clockFiles = new String[] {
            "dial1.png", "dial2.png", "dial3.png", "dial4.png",
            "dial5.png", "dial6.png", "dial7.png", "dial8.png",
            "dial9.png", "dial10.png", "dial12.png"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This is requested before setContentView because window features cannot be added once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.clockselectionactivity);
        // The context is kept before initViews runs, because SelectionStore, FontHelper and the
        // grid layout manager are all built from it.
        context = this;
        initViews();
        loadBannerAd();
    }

    public void loadBannerAd() {
        AdView adViewAdmob = new AdView(this);
        adViewAdmob.setAdSize(AdSize.SMART_BANNER);
        adViewAdmob.setAdUnitId(AppConstants.BANNER_AD_UNIT_ID);
        // The banner slot in clockselectionactivity has to be a RelativeLayout, since the view is
        // cast to that type before the AdView is added.
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
        adContainer.addView(adViewAdmob);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewAdmob.loadAd(adRequest);
    }

    private void initViews() {
        selectionStore = new SelectionStore(context);
        fontHelper = new FontHelper(context);
        imageLoader = new ImageLoader();
        backButton = (Button)findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        Typeface typeFace = fontHelper.getTypeface();
        TextView titleTextView = (TextView)findViewById(R.id.txtActionBarTitle);
        titleTextView.setText("Clock");
        titleTextView.setTypeface(typeFace);
        // The grid is set up last, after imageLoader and selectionStore exist, because binding the
        // first cells reads both fields.
        initGrid();
    }

    private void initGrid() {
        cardList = (RecyclerView) findViewById(R.id.cardList);
        adapter = new ClockAdapter();
        // The 2 is the column count. Cells fill left to right, so position 0 is top left and
        // position 1 is top right.
        GridLayoutManager lLayout = new GridLayoutManager(context, 2);
        cardList.setLayoutManager(lLayout);
        cardList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Back just closes the screen and saves nothing.
                finish();
                break;
        }
    }

    public class ClockAdapter extends RecyclerView.Adapter<ClockAdapter.ClockHolder> {
        @Override
        public void onBindViewHolder(ClockHolder holder, int position) {
            ClockAdapter.this.bindItem(holder, position);
        }

        @Override
        public ClockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return clockFiles.length;
        }

        public void bindItem(final ClockHolder holder, int position) {
            String thumbFileName = clockFiles[position];
            // When getBitmap returns null, the view is passed to loadBitmap to be filled.
            // Otherwise the bitmap already on hand is shown directly.
            Bitmap bitmap = imageLoader.getBitmap(thumbFileName);
            if(bitmap == null) {
                imageLoader.loadBitmap(holder.thumbnail, thumbFileName);
            } else {
                holder.thumbnail.setImageBitmap(bitmap);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at tap time through getAdapterPosition, so a holder
                    // reused for another row saves the row it currently displays.
                    selectionStore.setClock(holder.getAdapterPosition());
                    ClockSelectionActivity.this.finish();
                }
            });
        }

        public ClockHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem, parent, false);
            return new ClockHolder(itemView);
        }

        public class ClockHolder extends RecyclerView.ViewHolder {
            protected ImageView thumbnail;
            public ClockHolder(View itemView) {
                super(itemView);
                // The lookup is done once per holder, and bindItem then reuses this field for
                // whatever position the holder is bound to.
                this.thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }
}
