package listener

/** Tab taps of SlidingTabLayout: a newly selected tab, or the current tab tapped again. */
interface OnTabSelectListener {
    fun onTabSelect(position: Int)
    fun onTabReselect(position: Int)
}
