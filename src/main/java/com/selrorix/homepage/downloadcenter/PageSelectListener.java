package com.selrorix.homepage.downloadcenter;

public interface PageSelectListener {
    
    public void onPageSelected(int position);
}
