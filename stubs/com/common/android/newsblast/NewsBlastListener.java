// Stand-in for the maker's common SDK news listener type (no methods are used).
package com.common.android.newsblast;

public interface NewsBlastListener {
}
