/*
 * Extends CommonDao with the privacy policy and terms text.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.dao.news_feed.CommonDao;

import java.io.Serializable;

public class UserPolicesDao  extends CommonDao  implements Serializable
{
   public String privacyPolicy;
   public  String termsAndConditions;
}
