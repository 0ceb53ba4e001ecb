/*
 * Presents the bundled digit styles in a two-column grid and stores the user's pick. onCreate
 * hides the title, makes the window full-screen, loads the shared selection layout, builds the
 * helpers and DigitAdapter in initViews, and then adds the banner in loadBannerAd. Each cell shows
 * one digitFiles image through ImageLoader. A tap passes that cell's position to
 * SelectionStore.setDigit and closes the activity, so the stored number is an index into
 * digitFiles.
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

public class DigitSelectionActivity extends Activity implements View.OnClickListener {

    private Context context;
    RecyclerView cardList;
    DigitAdapter adapter;
    Button backButton;
    SelectionStore selectionStore;
    ImageLoader imageLoader;
    /**
     * The stored choice is the position in this array. Tapping the first cell stores 0
     * (digit1.png), and the last cell stores 10 (digit12.png). Changing the order or the count
     * shifts the meaning of values already saved.
     */
    static String[] digitFiles = new String[] {
            "digit1.png", "digit2.png", "digit3.png", "digit4.png",
            "digit5.png", "digit6.png", "digit7.png", "digit8.png",
            "digit9.png", "digit10.png", "digit12.png"
    };
    FontHelper fontHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This call must come before setContentView. Android rejects feature requests once the
        // content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.clockselectionactivity);
        // The context is assigned first so that the helpers created in initViews can use it.
        context = this;
        initViews();
        loadBannerAd();
    }

    public void loadBannerAd() {
        AdView adViewAdmob = new AdView(this);
        adViewAdmob.setAdSize(AdSize.SMART_BANNER);
        adViewAdmob.setAdUnitId(AppConstants.BANNER_AD_UNIT_ID);
        // The ad view is added to the container found by R.id.adView. That container must be a
        // RelativeLayout for the cast to succeed.
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
        adContainer.addView(adViewAdmob);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewAdmob.loadAd(adRequest);
    }

    private void initViews() {
        // These helpers must exist before setAdapter is called, because the adapter reads
        // imageLoader and selectionStore when binding cells.
        selectionStore = new SelectionStore(context);
        fontHelper = new FontHelper(context);
        imageLoader = new ImageLoader();
        backButton = (Button)findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        Typeface typeFace = fontHelper.getTypeface();
        TextView titleTextView = (TextView)findViewById(R.id.txtActionBarTitle);
        titleTextView.setText("Digits");
        titleTextView.setTypeface(typeFace);
        cardList = (RecyclerView) findViewById(R.id.cardList);
        adapter = new DigitAdapter();
        // With two columns, the eleven digit styles take six rows.
        GridLayoutManager lLayout = new GridLayoutManager(context, 2);
        cardList.setLayoutManager(lLayout);
        cardList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Leaving through this button keeps the previous digit choice.
                finish();
                break;
        }
    }

    public class DigitAdapter extends RecyclerView.Adapter<DigitAdapter.DigitHolder> {
        @Override
        public void onBindViewHolder(DigitHolder holder, int position) {
            DigitAdapter.this.bindItem(holder, position);
        }

        @Override
        public DigitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }


        @Override
        public int getItemCount() {
            return digitFiles.length;
        }

        public void bindItem(final DigitHolder holder, int position) {
            // The position comes from the grid and stays below getItemCount(), which is
            // digitFiles.length, so the array index is always valid.
            String thumbFileName = digitFiles[position];
            Bitmap bitmap = imageLoader.getBitmap(thumbFileName);
            // If getBitmap yields no bitmap for this name, loadBitmap receives the ImageView to
            // fill. Otherwise the bitmap goes straight onto the thumbnail.
            if(bitmap == null) {
                imageLoader.loadBitmap(holder.thumbnail, thumbFileName);
            } else {
                holder.thumbnail.setImageBitmap(bitmap);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read inside the click, not from the bind-time
                    // position, so the value matches the holder's current row after recycling.
                    selectionStore.setDigit(holder.getAdapterPosition());
                    DigitSelectionActivity.this.finish();
                }
            });
        }

        public DigitHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem, parent, false);
            return new DigitHolder(itemView);
        }

        public class DigitHolder extends RecyclerView.ViewHolder {
            protected ImageView thumbnail;
            public DigitHolder(View itemView) {
                super(itemView);
                // The thumbnail reference is found once when the holder is created and then reused
                // on every later bind.
                this.thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }
}
