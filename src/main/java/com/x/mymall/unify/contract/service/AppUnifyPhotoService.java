package com.x.mymall.unify.contract.service;

import com.x.mymall.unify.contract.dto.UnifyPhotoDTO;

import java.util.List;

/**
 * Pictures shown by the app: start-up pictures, banners and themes, each with the goods it links to.
 */
public interface AppUnifyPhotoService {

    /**
     * @param storeId null for pictures not tied to a store
     * @param type    UnifyPhotoDTO.type: the app asks for 1 (splash picture), 3 (home banners) and
     *                4 (home themes)
     * @param count   at most this many; null for all
     */
    List<UnifyPhotoDTO> getUnifyPhoto(Long storeId, Integer type, Integer count);

    /**
     * One picture with its goods in the given store. The app passes null for count.
     */
    UnifyPhotoDTO getUnifyPhotoInfo(Long photoId, Long storeId, Integer count);
}
