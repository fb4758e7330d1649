/*
 * Feeds the paragraph grid from parallel lists of titles and pictures through shown, a list of
 * indices into them, so filtering never copies or reorders the data. filterList rebuilds shown and
 * has the whole grid redrawn. onBindViewHolder and pragraphIndex then turn a grid position into an
 * index in the full lists, so a filtered card still finds its own paragraph.
 */
package calmevik.ml.pragraphcollection.AdapterClass

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calmevik.ml.pragraphcollection.R

/**
 * One card a paragraph, with its title and picture. The lists are MainActivity's parallel lists;
 * the cards shown are the indices in them of the titles last handed to filterList, all at first.
 */
class Pragraph_list_Adapter(
    private val titles: ArrayList<String>,
    private val images: ArrayList<Int>,
    texts: ArrayList<String>
) : RecyclerView.Adapter<Pragraph_list_Adapter.CardHolder>() {

    private var shown: List<Int> = titles.indices.toList()

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.pragraph_title_ID)
        val image: ImageView = view.findViewById(R.id.pragraph_image_ID)
    }

    /** Shows just the cards of these titles, in the order of the full list. */
    fun filterList(filteredTitles: ArrayList<String>) {
        // A title matches by equality, so listed titles absent from the full list do nothing. For
        // titles [A, B, C] and filter [C, A], shown is [0, 2].
        shown = titles.indices.filter { titles[it] in filteredTitles }
        notifyDataSetChanged()
    }

    /** The index in the full lists of the card at this position of the grid. */
    fun pragraphIndex(position: Int): Int = shown[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.pragraph_list_item, parent, false)
    )

    override fun getItemCount() = shown.size

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        holder.title.text = titles[shown[position]]
        holder.image.setImageResource(images[shown[position]])
    }
}
