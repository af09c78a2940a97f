/*
 * JSON holder for the server's category list; each Category exposes only its name, and its id has
 * no getter.
 */
package com.valleza.azillianhealthcare.Model;

import java.util.List;

/**
 * The categories the signed-in user may see.
 */
public class CategoryListModel {

    List<Category> data;

    public List<Category> getData() {
        return data;
    }

    public static class Category {
        String id, name;

        public String getName() {
            return name;
        }
    }
}
