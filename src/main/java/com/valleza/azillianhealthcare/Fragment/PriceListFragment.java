/*
 * Shows the price list PDF in a WebView by loading it through an embedded online document viewer
 * each time the view is created.
 */
package com.valleza.azillianhealthcare.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valleza.azillianhealthcare.Activity.MainActivity;
import com.valleza.azillianhealthcare.R;

public class PriceListFragment extends Fragment{

    WebView webView;
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field as well as returned.
        view = inflater.inflate(R.layout.pricelistfragment, container, false);

        MainActivity.back_pressed = 1;

        webView = (WebView)view.findViewById(R.id.webview);
        // The PDF address is passed as the viewer's url query parameter, so the page needs network
        // access to both the viewer and the file.
        webView.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=http://pricelist.example/assets/pricelist_pdf/PRICELIST.pdf");

        return view;
    }
}
