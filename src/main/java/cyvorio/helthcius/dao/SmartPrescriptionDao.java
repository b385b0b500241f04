/*
 * Extends CommonDao with a list of prescription entries.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.dao.news_feed.CommonDao;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartPrescriptionDao extends CommonDao implements Serializable
{
    public ArrayList<SmartPrescriptionRawDao> smartPrescriptions;
}
