/*
 * Adds, edits or deletes one IndexBook record in the local database through IndexBookDao. An
 * intent extra "id" other than 0 switches the screen to edit mode, and the current image, title,
 * file and file_name come in as extras. Picking a text file (request 1) or a cover image (request
 * 2) comes back through onActivityResult, which fills the fields that save reads. save updates the
 * record by id, using the extras for any field the user left unchanged, or inserts a new record
 * with a generated key.
 */
package com.mirilin.read3.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v2.SelectDialog;
import com.yanzhenjie.permission.runtime.Permission;
import com.mirilin.read3.App;
import com.mirilin.read3.R;
import com.mirilin.read3.base.system.StatusBarUtil;
import com.mirilin.read3.entity.IndexBook;
import com.mirilin.read3.entity.dao.IndexBookDao;
import com.mirilin.read3.util.FileProvider;

import java.io.File;
import java.util.List;

public class ArticleDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "ArticleDetailActivity";
    private ImageView ivBack, del, file_image;
    private EditText book_title;
    private TextView txt_show_title, add_img, save, book_select;
    private String fileName = "";
    private Context context;
    /**
     * file_uri is only checked for null in save, to tell whether a new book file was picked during
     * this edit. uri holds the picked cover, and save stores its string form.
     */
    private Uri file_uri, uri = null;
    private IndexBookDao indexBookDao;
    private Long id;
    private String content, path;
    private Activity activity;
    /**
     * Counts taps on add-cover while the storage permission is missing. The first tap sets it to 1
     * with no message, and the second shows a message and resets it to 0, so the reminder appears
     * on every other denied tap.
     */
    private int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);

        indexBookDao = App.getDaoSession().getIndexBookDao();
        context = ArticleDetailActivity.this;
        activity = ArticleDetailActivity.this;
        initView();
    }

    private void initView() {
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        txt_show_title = findViewById(R.id.txt_show_title);
        del = findViewById(R.id.del);
        del.setOnClickListener(this);
        file_image = findViewById(R.id.file_image);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        add_img = findViewById(R.id.add_img);
        add_img.setOnClickListener(this);
        book_title = findViewById(R.id.book_title);

        book_select = findViewById(R.id.book_select);
        book_select.setOnClickListener(this);

        // Defaults to 0 when the extra is absent, which selects add mode here and insert in save.
        id = getIntent().getLongExtra("id", 0);
        if (id != 0) {
            txt_show_title.setText("编辑书籍");
            save.setText("修改");
            add_img.setText("更改封面");
            // The image extra is the string form of a content Uri, as written by save through
            // String.valueOf(uri), so it is parsed back for display.
            file_image.setImageURI(Uri.parse(getIntent().getStringExtra("image")));
            book_title.setText(getIntent().getStringExtra("title"));
            book_select.setText(getIntent().getStringExtra("file"));
            del.setVisibility(View.VISIBLE);
        } else {
            txt_show_title.setText("添加书籍");
            save.setText("保存");
            add_img.setText("添加封面");
            del.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String path = FileProvider.getFileAbsolutePath(this, data.getData());

                // A file path can belong to only one book. If any record already has this path,
                // the pick is rejected and the earlier selection stays, including while editing
                // the same book.
                List<IndexBook> books = indexBookDao.queryBuilder().where(IndexBookDao.Properties.File.eq(path)).limit(1).list();
                if (books.size() > 0){
                    Toast.makeText(context,"该书籍已存在，请重新选择！",Toast.LENGTH_SHORT).show();
                    return;
                }
                book_select.setText(path);
                file_uri = data.getData();
                // fileName keeps only the last path segment. For example, /sdcard/a/b.txt is
                // stored as b.txt and saved as file_name.
                fileName = new File(path).getName();
            } else if (requestCode == 2 && data != null) {
                Log.e(getClass().getName(), "Result:" + data.toString());
                uri = data.getData();
                file_image.setImageURI(uri);
                Log.e(getClass().getName(), "Uri:" + uri);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.book_select:
                // 导入书籍
                if (XXPermissions.isGranted(context, Permission.Group.STORAGE)) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("text/plain");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 1);
                }else {
                    setXXPermissions();
                }
                break;
            case R.id.del:
                // Deletes by primary key and closes straight away. This row is visible only in
                // edit mode, so id is non-zero here.
                SelectDialog.show(this, "温馨提示", "请问是否删除！", "是", (dialog, which) -> {
                    //删除对应id书籍
                    indexBookDao.deleteByKey(id);

                    Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }, "否", (dialog, which) -> {

                }).setCanCancel(true);
                break;
            case R.id.add_img:
                // The cover path checks WRITE_EXTERNAL_STORAGE directly with ContextCompat,
                // separately from the XXPermissions check used for book selection. Request code
                // 101 is not handled in this activity.
                if (ContextCompat.checkSelfPermission(ArticleDetailActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    if (i != 0){
                        Toast.makeText(ArticleDetailActivity.this,"请打开存储权限！",Toast.LENGTH_SHORT).show();
                        i = 0;
                    }else {
                        i = 1;
                    }
                    ActivityCompat.requestPermissions(ArticleDetailActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},101);
                }else {
                    //相册
                    Intent i = new Intent(Intent.ACTION_PICK, null);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, 2);
                }
                break;
            case R.id.save:
                // A cover must exist, either newly picked or passed in as the image extra. In add
                // mode there is no extra, so a picked image is required. Title and file are then
                // checked in that order, and only the first failure is shown.
                if (uri == null && TextUtils.isEmpty(getIntent().getStringExtra("image"))) {
                    Toast.makeText(this, "请选择图片！", Toast.LENGTH_SHORT).show();
                } else if ("".equals(book_title.getText().toString())){
                    Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
                } else if ("".equals(book_select.getText().toString())) {
                    Toast.makeText(this, "请选择书籍！", Toast.LENGTH_SHORT).show();
                } else {
                    save();
                }
                break;
        }
    }

    private void setXXPermissions() {
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.showShort("被永久拒绝授权，会影响功能正常使用，请手动授予存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(context, permissions);
                        }
                    }
                });
    }

    /**
     * Edit mode builds a fresh IndexBook with the same id and overwrites the whole row. Each field
     * left unchanged this session falls back to its intent extra, so the caller must pass image,
     * file and file_name. Otherwise those columns are written as null.
     */
    private void save() {
        if (id != 0) {
            String image, file;
            //修改
            if (uri != null){
                image = String.valueOf(uri);
            }else {
                image = getIntent().getStringExtra("image");
            }
            // book_select can only change through a successful pick, which also sets file_uri. A
            // non-null file_uri therefore means the text view holds the new path.
            if (file_uri != null){
                file = book_select.getText().toString();
            }else {
                file = getIntent().getStringExtra("file");
            }
            String file_name;
            if ("".equals(fileName)){
                file_name = getIntent().getStringExtra("file_name");
            }else {
                file_name = fileName;
            }
            IndexBook indexBook = new IndexBook();
            indexBook.setId(id);
            indexBook.setTitle(book_title.getText().toString());
            indexBook.setImage(image);
            indexBook.setFile_name(file_name);
            indexBook.setFile(file);

            indexBookDao.update(indexBook);

            Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            //保存
            long indexBook = indexBookDao.insert(new IndexBook(null, String.valueOf(uri), book_title.getText().toString(), book_select.getText().toString(),fileName));
            if (indexBook > 0) {
                Toast.makeText(context, "添加成功！", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context, "添加失败！", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }
}
