/*
 * Turns a numeric license type ID, as held in PhotoData.licenseType, into a readable license name
 * using a stateless static switch.
 */
package ru.selvitix.reshare500px.model;

public class LicenseType {
    public static String getLicenseName(int licenseTypeID) {
        String licenseName;
        switch(licenseTypeID) {
            case 0: licenseName = "Standard 500px License";
                break;
            case 1: licenseName = "Creative Commons License Non Commercial Attribution";
                break;
            case 2: licenseName = "Creative Commons License Non Commercial No Derivatives";
                break;
            case 3: licenseName = "Creative Commons License Non Commercial Share Alike";
                break;
            case 4: licenseName = "Creative Commons License Attribution";
                break;
            case 5: licenseName = "Creative Commons License No Derivatives";
                break;
            case 6: licenseName = "Creative Commons License Share Alike";
                break;
            // IDs outside 0..6 return "Unknown", never null; ID 0 is the standard license and 1
            // through 6 are Creative Commons variants.
            default: licenseName = "Unknown";
        }
        return licenseName;
    }
}
