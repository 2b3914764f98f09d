/*
 * Supplies app-specific settings to the ParentApplication framework: the ad unit id, the
 * preference key for the score, the ranking kind and its flags, and the Twitter consumer
 * credentials.
 */
package jp.co.obvotor.openseven.etc;

import jp.co.obvotor.framework.FrameworkConst;
import jp.co.obvotor.framework.ParentApplication;

public class Application extends ParentApplication {

	@Override
	public String getAdUnitId() {
		return "YOUR_AD_UNIT_ID";
	}
	@Override
	public String getPointPrefKey() {
		// Returns AppConst.PREF_KEY_POINT, so the framework and the app use the same stored score.
		return AppConst.PREF_KEY_POINT;
	}
	@Override
	public FrameworkConst.RankingKind getRankingKind() {
		return FrameworkConst.RankingKind.MONTHLY_FALSE;
	}
	@Override
	public boolean isUseLocalStack() {
		return false;
	}
	@Override
	public boolean isRankingConnectWithUpdate() {
		return true;
	}
	
	@Override
	public String getTwitterConsumerKey() {
		return "YOUR_TWITTER_CONSUMER_KEY";
	}

	@Override
	public String getTwitterConsumerSecret() {
		return "YOUR_TWITTER_CONSUMER_SECRET";
	}
	
}
