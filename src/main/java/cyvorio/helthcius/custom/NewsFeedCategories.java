/*
 * Lets a dashboard pass its categories, as an untyped object, to an implementer.
 */
package cyvorio.helthcius.custom;

public interface NewsFeedCategories {
    public void getCategoriesFromDashBoard(Object obj);
}
