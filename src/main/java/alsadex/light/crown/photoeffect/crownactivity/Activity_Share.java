/*
 * Shows the picture whose path arrives in the "picture_path" extra and offers two buttons. Send
 * wraps the file in a content URI and opens a share chooser, and back closes the screen. The path
 * is read once in onCreate and kept in picturePath for the send click.
 */
package alsadex.light.crown.photoeffect.crownactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import alsadex.light.crown.photoeffect.R;
import alsadex.light.crown.photoeffect.constants.Constants;

/**
 * Shows the picture at extra "picture_path" and shares it through the app's FileProvider.
 */
public class Activity_Share extends AppCompatActivity {
    public ImageLoader imageLoader;
    public ImageView pictureView;
    public String picturePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        this.picturePath = getIntent().getStringExtra("picture_path");
        this.pictureView = (ImageView) findViewById(R.id.share_picture);
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Uses the full-size options, so the picture is not scaled down unless it is too big to
        // show.
        this.imageLoader.displayImage("file://" + this.picturePath, this.pictureView, Constants.options);

        findViewById(R.id.share_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The provider's authority is the package name, as in AISCommon.getContentUri.
                Uri uri = FileProvider.getUriForFile(Activity_Share.this, getPackageName(), new File(Activity_Share.this.picturePath));
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The generic image type lets any app that accepts images take the share.
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this flag the receiving app could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser is titled "Share via" and lists the apps that accept the intent.
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends this screen and returns to whichever one started it.
                finish();
            }
        });
    }
}
