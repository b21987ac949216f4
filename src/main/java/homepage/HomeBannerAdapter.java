/*
 * Banner adapter of the home page: each page is an image view showing the bundled picture
 * (imageId) of its BannersData.ImageData entry.
 */
package homepage;

import com.common.baselibrary.http.responsedata.BannersData;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class HomeBannerAdapter extends BannerImageAdapter<BannersData.ImageData> {

    public HomeBannerAdapter(List<BannersData.ImageData> bannerList) {
        super(bannerList);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannersData.ImageData data, int position, int size) {
        holder.imageView.setImageResource(data.imageId);
    }
}
