/*
 * Handles the result of uploading one image in a chain of uploads run one at a time. On success it
 * adds the returned original-size URL to the activity's picturePaths. It then either uploads the
 * image at the next index or, after the last image, submits the task pictures.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.loltask.bean.BeanUploadImage;

import java.util.ArrayList;

class UploadImageConsumer implements io.reactivex.functions.Consumer<Result<BeanUploadImage>> {
    UploadImageConsumer(ActivityNewTaskDetail taskDetail, ArrayList imagePaths, int index) {
        this.taskDetail = taskDetail;
        this.imagePaths = imagePaths;
        this.index = index;
    }

    final ActivityNewTaskDetail taskDetail;
    final ArrayList imagePaths;
    final int index;

    @Override
    public void accept(Result<BeanUploadImage> beanUploadImageResult) throws Exception {
        BeanUploadImage beanUploadImage = beanUploadImageResult.getData();
        // Any code other than 200 ends the chain: the loading dialog closes and the failure toast
        // shows. The code is compared as text.
        if (beanUploadImageResult == null || !"200".equals("" + beanUploadImageResult.getCode())) {
            taskDetail.loadingDialog.dismiss();
            ToastUtil.showToast(taskDetail, "图片上传失败");
            return;
        }
        taskDetail.picturePaths.add(beanUploadImage.getAccess_urls().getOrig());
        // With 3 paths, index 2 is the last (3 == 2 + 1), so uploadTaskPictures runs; indexes 0
        // and 1 call uploadImages with index + 1.
        if (imagePaths.size() == index + 1) {
            //所有图片已上传完成
            taskDetail.uploadTaskPictures();
        } else {
            taskDetail.uploadImages(imagePaths, index + 1);
        }

    }
}
