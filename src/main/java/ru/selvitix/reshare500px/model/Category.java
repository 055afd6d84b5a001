/*
 * Maps a numeric photo category ID to a display name through one static lookup. PhotoData.category
 * carries the ID as read from JSON, and getCategoryName turns it into readable text; the class
 * keeps no state, so calls need no order.
 */
package ru.selvitix.reshare500px.model;

public class Category {
    /**
     * Each case assigns exactly once and breaks, so only one name is chosen; IDs 0 through 27 map
     * to fixed names, e.g. 9 gives "City and Architecture".
     */
    public static String getCategoryName(int categoryID) {
        String categoryName;
        switch(categoryID) {
            case 0: categoryName = "Uncategorized";
                break;
            case 1: categoryName = "Celebrities";
                break;
            case 2: categoryName = "Film";
                break;
            case 3: categoryName = "Journalism";
                break;
            case 4: categoryName = "Nude";
                break;
            case 5: categoryName = "Black and White";
                break;
            case 6: categoryName = "Still Life";
                break;
            case 7: categoryName = "People";
                break;
            case 8: categoryName = "Landscapes";
                break;
            case 9: categoryName = "City and Architecture";
                break;
            case 10: categoryName = "Abstract";
                break;
            case 11: categoryName = "Animals";
                break;
            case 12: categoryName = "Macro";
                break;
            case 13: categoryName = "Travel";
                break;
            case 14: categoryName = "Fashion";
                break;
            case 15: categoryName = "Commercial";
                break;
            case 16: categoryName = "Concert";
                break;
            case 17: categoryName = "Sport";
                break;
            case 18: categoryName = "Nature";
                break;
            case 19: categoryName = "Performing Arts";
                break;
            case 20: categoryName = "Family";
                break;
            case 21: categoryName = "Street";
                break;
            case 22: categoryName = "Underwater";
                break;
            case 23: categoryName = "Food";
                break;
            case 24: categoryName = "Fine Art";
                break;
            case 25: categoryName = "Wedding";
                break;
            case 26: categoryName = "Transportation";
                break;
            case 27: categoryName = "Urban Exploration";
                break;
            // Any ID outside 0..27, such as 28 or -1, falls here and yields "Unknown" rather than
            // null, so callers can print the result without a null check.
            default: categoryName = "Unknown";
        }
        return categoryName;
    }
}
