/*
 * Fills the details screen from the extras of the Intent that opened it: the title and text
 * strings and the drawable resource id of the picture.
 */
package calmevik.ml.pragraphcollection.Activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import calmevik.ml.pragraphcollection.R

/** Shows the paragraph that MainActivity hands over: its title, picture and text. */
class PragraphDetails : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pragraph_details)

        findViewById<TextView>(R.id.details_title_ID).text = intent.getStringExtra("name_pragraph")
        // Without a name_image extra the id is 0, which sets no image; a missing string extra
        // likewise leaves its TextView empty.
        findViewById<ImageView>(R.id.details_image_ID).setImageResource(intent.getIntExtra("name_image", 0))
        findViewById<TextView>(R.id.details_text_ID).text = intent.getStringExtra("details_pragraph")
    }
}
