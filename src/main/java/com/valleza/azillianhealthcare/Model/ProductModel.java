/*
 * Pairs a product name and pattern with an optional list of CompositionModel entries.
 */
package com.valleza.azillianhealthcare.Model;

import java.util.ArrayList;

public class ProductModel {

    String str_productname, str_pattern;
    /**
     * The constructor does not set this list, so getCompositionModels returns null until
     * setCompositionModels is called.
     */
    ArrayList<CompositionModel> compositionModels;

    public ProductModel(String str_productname, String str_pattern) {
        this.str_productname = str_productname;
        this.str_pattern = str_pattern;
    }

    public String getStr_productname() {
        return str_productname;
    }

    public void setStr_productname(String str_productname) {
        this.str_productname = str_productname;
    }

    public String getStr_pattern() {
        return str_pattern;
    }

    public void setStr_pattern(String str_pattern) {
        this.str_pattern = str_pattern;
    }

    public ArrayList<CompositionModel> getCompositionModels() {
        return compositionModels;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this model.
     */
    public void setCompositionModels(ArrayList<CompositionModel> compositionModels) {
        this.compositionModels = compositionModels;
    }
}
