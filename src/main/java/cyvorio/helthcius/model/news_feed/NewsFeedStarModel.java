/*
 * Extends BasicModel with a RestInterface taken from RestClient and defines no requests of its
 * own.
 */
package cyvorio.helthcius.model.news_feed;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;

import org.synebex.lib.model.BasicModel;

public class NewsFeedStarModel extends BasicModel {
    RestInterface restInterface = RestClient.getRestInterface();



}
