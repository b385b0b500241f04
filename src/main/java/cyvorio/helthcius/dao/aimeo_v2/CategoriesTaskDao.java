/*
 * Carries a category-scoring result: a success flag, an error message, per-category scores and a
 * list of additional category entries.
 */
package cyvorio.helthcius.dao.aimeo_v2;

import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;

import java.util.ArrayList;

public class CategoriesTaskDao {
    public boolean success;
    public String error;

    public ArrayList<CategoriesRawDao> categoriesScores;
    public ArrayList<AdditionalCategoryRawDao> parameterList;
}
