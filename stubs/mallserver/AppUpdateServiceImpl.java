// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.account.contract.dto.AppUpdateInfoDTO;

/** AppUpdateService: the app version offered to a channel, from the [update] table. */
class AppUpdateServiceImpl {

	private final MallData data;

	AppUpdateServiceImpl(MallData data) {
		this.data = data;
	}

	/** The update offered to the channel, or null when it is offered none. */
	public AppUpdateInfoDTO getAppUpdateInfo(Integer channelCode) {
		synchronized (data) {
			Row update = data.findBy("update", "channel", channelCode);
			if (update == null)
				return null;
			AppUpdateInfoDTO dto = new AppUpdateInfoDTO();
			dto.setName("demeihui");
			dto.setUpdateVersionCode(update.str("versionCode"));
			dto.setUpdateVersion(update.str("versionName"));
			dto.setEnable(update.flag("enable"));
			dto.setForceUpdate(update.flag("force"));
			dto.setForceFrom(update.str("forceFrom"));
			dto.setInitiative(update.flag("initiative"));
			dto.setDownloadUrl(update.str("downloadUrl") == null ? null : data.getBaseUrl() + "/update/" + update.str("downloadUrl"));
			dto.setDesc(update.str("description"));
			dto.setBaseImageUrl(data.getBaseUrl() + "/img/");
			return dto;
		}
	}
}
