/*
 * Declares two callbacks that receive an AdditionalCategoryRawDao: one to add a parameter for
 * saving, and one to save a single parameter with an attachment flag.
 */
package cyvorio.helthcius.patient.homeFragments.functionality;

import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;

public interface AdditionalCatSaveOption {

    void addParameterForSaveCallback(AdditionalCategoryRawDao additionalCategoryRawDao);

    void saveSingleParameterCallBack(AdditionalCategoryRawDao additionalCategoryRawDao, boolean isAttachmentFlag);
}
