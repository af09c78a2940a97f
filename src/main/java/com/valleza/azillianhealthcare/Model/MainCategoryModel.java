package com.valleza.azillianhealthcare.Model;

import java.util.List;

/**
 * Every category with its products, as the server sends them to fill the local cache.
 */
public class MainCategoryModel {

    List<Category> data;

    public List<Category> getData() {
        return data;
    }

    public static class Category {
        /**
         * The category image is stored as the server sends it. Product images are reduced to their
         * file names.
         */
        String id, name, image;
        List<Product> products;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public List<Product> getProducts() {
            return products;
        }
    }

    /**
     * The image is the URL the product's picture is downloaded from.
     */
    public static class Product {
        /**
         * image is a full URL. The cache keeps only its last path segment, and the downloaded file
         * takes that name.
         */
        String id, name, composition, image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getComposition() {
            return composition;
        }

        public String getImage() {
            return image;
        }
    }
}
