/*
 * Backs the two tabs of the promo screen. Position 0 is PromoFragment and position 1 is
 * PromoLogFragment, and their titles are read from string resources through the supplied context.
 * FragmentPagerAdapter calls getItem when it holds no fragment for a page yet, so each call builds
 * a new instance.
 */
package com.renvovo.checkclock.ui.sales.promo

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.renvovo.checkclock.R

class PromoViewPagerAdapter(
    fm: FragmentManager,
    val context: Context
) : FragmentPagerAdapter(fm){
    /**
     * Must match the positions handled in getItem and getPageTitle.
     */
    private val PAGE_COUNT = 2

    override fun getCount(): Int {return PAGE_COUNT }

    override fun getItem(position: Int): Fragment {
        lateinit var fragment: Fragment
        when(position){
            0 -> {
                fragment = PromoFragment()
            }
            1 -> {
                fragment = PromoLogFragment()
            }
            else -> {
                PromoFragment()
            }
        }
        return fragment
    }

    /**
     * Positions other than 0 and 1 fall through the when and return null.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        var title: String? = null
        when(position){
            0 -> {
                title = context.resources.getString(R.string.title_promo_principal)
            }
            1 -> {
                title = context.resources.getString(R.string.title_promo_submission)
            }
        }

        return title
    }
}
