/*
 * Hosts the chapter list under a toolbar with a back button and a table-of-contents title.
 * initData builds the child ChapterListFragment from the book id, current chapter id and click
 * listener that create stored. onViewCreated then puts that child into content_layout through the
 * child fragment manager. Because of this, those fields must be set before the fragment's
 * lifecycle begins.
 */
package app.bookmark

import base.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.api.request.NovelRatingRepository
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.BookChapter
import databinding.FragmentDetailChapterBinding as ChapterListHostBinding
import base.BaseBindingAdapter.OnItemClickListener as ItemClickListener

/**
 * 完整的目录界面.
 * 包含头部和一个目录视图(ChapterListFragment).
 *
 */
class ChapterListHostFragment : BaseFragment<NovelRatingRepository, ChapterListHostBinding>() {
    var bookId: Int = 0
    var currentChapterId: Int = 0

    var itemClickListener: ItemClickListener<BookChapter?>? = null
    var chapterFragment: ChapterListFragment? = null

    companion object Factory {
        fun create(
            bookId: Int,
            currentChapterId: Int,
            itemClickListener: ItemClickListener<BookChapter?>
        ): ChapterListHostFragment {
            val chapterListHostFragment =
                ChapterListHostFragment()
            chapterListHostFragment.itemClickListener = itemClickListener
            chapterListHostFragment.bookId = bookId
            chapterListHostFragment.currentChapterId = currentChapterId
            return chapterListHostFragment
        }
    }

    override fun initData() {
        // The child is built once here and reused. onViewCreated inserts it only when this has
        // produced a non-null fragment.
        chapterFragment = ChapterListFragment.create(bookId,currentChapterId, itemClickListener)
    }

    override fun initView() {
        // 返回按钮.
        binding.toolbar.backButton.setOnClickListener { onBackClicked(it) }
        binding.toolbar.titleView.setText(this@ChapterListHostFragment.requireActivity().getString(R.string.table_of_content))
    }


    private fun onBackClicked(view: View) {
        // Back pops the back stack of the manager that holds this fragment. When that manager is
        // null, nothing happens.
        val fragmentManager: FragmentManager? = this.fragmentManager
        fragmentManager?.popBackStack()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_detail_chapter
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (chapterFragment != null) {
            // replace swaps out whatever already sits in content_layout, so repeated view creation
            // does not stack copies of the list.
            getChildFragmentManager().beginTransaction().replace(R.id.content_layout, chapterFragment!!).commit();
        }
    }
}
