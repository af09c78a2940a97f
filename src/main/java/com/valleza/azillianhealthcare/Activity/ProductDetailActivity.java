/*
 * Shows one product, described by the launching intent, as a zoomable image loaded from a hidden
 * folder under the shared Pictures directory, and lets the user file that product as a favourite
 * under a doctor. Tapping the favourite icon builds a dialog whose spinner is filled from the
 * doctor table of Sqlitedatabase. Choosing an entry stores that doctor's id in last_id, which the
 * submit handler reads. The submit button reuses a listed or typed doctor, or creates a new one,
 * and then writes a favourite row with the product's category, id, composition, name and image
 * path. The two doctor lists are rebuilt on each opening and must stay index-aligned, because a
 * spinner position indexes both.
 */
package com.valleza.azillianhealthcare.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valleza.azillianhealthcare.Fragment.PhotoFragment;
import com.valleza.azillianhealthcare.Fragment.PriceListFragment;
import com.valleza.azillianhealthcare.Fragment.ProfileFragment;
import com.valleza.azillianhealthcare.Fragment.VisualFragment;
import com.valleza.azillianhealthcare.Model.DoctorListItemModel;
import com.valleza.azillianhealthcare.R;
import com.valleza.azillianhealthcare.Utils.Sqlitedatabase;
import com.valleza.azillianhealthcare.Utils.TouchImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends AppCompatActivity {
    /**
     * Filled once from intent extras in onCreate. The last five are copied unchanged into every
     * doctor and favourite row written from the dialog.
     */
    String str_img_path, str_name, str_cat_id, str_product_id, str_composition;
    private TabLayout tabLayout;
    TouchImageView ivTouchImageView;
    ViewPager viewPager;
    ImageView img_fav;
    TextView tv_name;
    Sqlitedatabase sqlitedatabase;
    /**
     * Parallel lists. Index i of the names feeds spinner row i, and index i of the models holds
     * the same doctor's full record, so both must be appended together.
     */
    ArrayList<String> arrayList_doctor_name = new ArrayList<>();
    ArrayList<DoctorListItemModel> arrayList_doctor = new ArrayList<>();
    /**
     * Doctor id that the next favourite row is filed under. The spinner listener sets it, and the
     * submit branches overwrite it before use when they pick or create a doctor.
     */
    long last_id = 0;
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;
    /**
     * Treats both null and a zero-length sequence as empty, so a blank EditText and a missing
     * value are handled the same way.
     */
    public boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_image_slider);
        Intent in=getIntent();
        // Any extra the caller did not put arrives as null; the name is shown as is and the others
        // are stored as is.
        str_name=in.getStringExtra("Name");
        str_cat_id=in.getStringExtra("cat_id");
        str_product_id=in.getStringExtra("product_id");
        str_composition=in.getStringExtra("composition");
        str_img_path=in.getStringExtra("product_img_path");
        ImageView imgBack =(ImageView)findViewById(R.id.img_back);
        img_fav =(ImageView)findViewById(R.id.img_fav);
        sqlitedatabase = new Sqlitedatabase(this);
        ivTouchImageView=(TouchImageView)findViewById(R.id.ivTouchImageView);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.this.finish();
            }
        });
        tv_name=(TextView)findViewById(R.id.txt_name);
        viewPager = (ViewPager) findViewById(R.id.vi_productimage);
        tv_name.setText(str_name);
        File imgFile = null;
        try {
            // The image is looked up by the relative name from the intent inside the hidden folder
            // ".AzillianHealthCare" under the public Pictures directory. For example, "p1.jpg"
            // resolves to that folder's "p1.jpg".
            String myPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + "/.AzillianHealthCare/";
            File mypath = new File(myPath);

            File photo = new File(mypath.getAbsolutePath(), "/"+str_img_path);

            imgFile=photo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Picasso decodes off the main thread and sets the bitmap into the zoomable view when
        // ready. If the try block failed, imgFile is still null here.
        Picasso.with(ProductDetailActivity.this)
                .load(imgFile)
                .into(ivTouchImageView);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
    /*Adding Doctor favourites list on click event by using popup Module in Android*/
        img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Each tap rebuilds both lists from the database; without clearing, doctors
                    // would repeat once per opening.
                    arrayList_doctor_name.clear();
                    arrayList_doctor.clear();
                    LayoutInflater inflater = getLayoutInflater();
                    dialogBuilder = new AlertDialog.Builder(ProductDetailActivity.this);
                    // Inflated with no parent because the dialog, not an existing view, becomes
                    // its container.
                    final View dialoglayout = inflater.inflate(R.layout.custom_fav_view, null);
                    final EditText edt_dr = (EditText) dialoglayout.findViewById(R.id.edt_dr);
                    final Spinner spinner = (Spinner) dialoglayout.findViewById(R.id.spinner);
                    final Button btn_submit = (Button) dialoglayout.findViewById(R.id.btn_add);
                    ImageView img_cross = (ImageView) dialoglayout.findViewById(R.id.img_close);
                    Cursor doctor_result = sqlitedatabase.display_doctor();
                    // The adapter is attached only when rows exist. With no doctors the spinner
                    // stays empty, so the submit handler's getSelectedItem() is null and its value
                    // stays null.
                    if (doctor_result.getCount() > 0) {
                        if (doctor_result.moveToFirst()) {
                            while (!doctor_result.isAfterLast()) {
                                arrayList_doctor_name.add(doctor_result.getString(doctor_result.getColumnIndex(Sqlitedatabase.doctor_name)));
                                // The id column is read as text and parsed, so it must hold a
                                // decimal integer or parseLong throws.
                                long doc_id = Long.parseLong(doctor_result.getString(doctor_result.getColumnIndex(Sqlitedatabase.doctor_main_id)));
                                DoctorListItemModel doctorListItemModel = new DoctorListItemModel(doc_id,
                                        doctor_result.getString(doctor_result.getColumnIndex(Sqlitedatabase.doctor_name)),
                                        doctor_result.getString(doctor_result.getColumnIndex(Sqlitedatabase.doctor_cat_id)),
                                        doctor_result.getString(doctor_result.getColumnIndex(Sqlitedatabase.doctor_product_id)),
                                        doctor_result.getString(doctor_result.getColumnIndex(Sqlitedatabase.doctor_product_name)),
                                        doctor_result.getString(doctor_result.getColumnIndex(Sqlitedatabase.doctor_product_composition)),
                                        doctor_result.getString(doctor_result.getColumnIndex(Sqlitedatabase.doctor_product_image_path)));

                                arrayList_doctor.add(doctorListItemModel);
                                doctor_result.moveToNext();
                            }
                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(ProductDetailActivity.this, android.R.layout.simple_list_item_1, arrayList_doctor_name);
                        spinner.setAdapter(arrayAdapter);
                    }
                    // Closed here in both branches, since everything needed is now copied into the
                    // two lists.
                    doctor_result.close();


                    dialogBuilder.setView(dialoglayout);
                    // Back press and outside taps cannot close it, so only the close icon or a
                    // successful submit dismisses it.
                    dialogBuilder.setCancelable(false);
                    alertDialog = dialogBuilder.create();
                    alertDialog.show();
                    img_cross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes arrayList_doctor directly, which works only
                            // because it was filled in the same order as the names behind the
                            // spinner.
                            last_id = arrayList_doctor.get(position).getDoc_main_id();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       String str_entered_dr_name=edt_dr.getText().toString();
                       // Stays null when the spinner has no adapter: getSelectedItem() returns
                       // null, toString() throws, and the catch swallows it.
                       String str_spinner_value=null;
                       try {
                          str_spinner_value = spinner.getSelectedItem().toString();
                       }
                       catch (Exception ex){
                           ex.printStackTrace();
                       }
                        // With no saved doctors and nothing typed, there is no doctor to use; the
                        // toast is shown and the dialog stays open.
                        if(arrayList_doctor_name.size()==0 && isEmpty(str_entered_dr_name)){
                            Toast.makeText(ProductDetailActivity.this, "Please Add Doctor", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Recounts from the table at submit time rather than trusting the list
                            // loaded when the dialog opened.
                            Cursor doctors = sqlitedatabase.display_doctor();
                            int doctor_count = doctors.getCount();
                            doctors.close();
                            // Empty typed name means the spinner choice is used. A non-empty name
                            // takes precedence over the spinner.
                            if(isEmpty(str_entered_dr_name)){
                                if(doctor_count==0) {
                                    // On an empty table, the doctor gets the literal id "1" and
                                    // the favourite is tied to the same "1".
                                    last_id=sqlitedatabase.insert_doctor("1",str_spinner_value,str_cat_id,str_product_id,str_composition,str_name,str_img_path);
                                    sqlitedatabase.insert_fav("1",str_cat_id,str_product_id,str_composition,str_name,str_img_path);
                                    Toast.makeText(ProductDetailActivity.this, "Successfully Added", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    // Checks the chosen doctor name paired with this product. Only
                                    // an unseen pair adds a favourite, filed under last_id from
                                    // the spinner.
                                    boolean doctorexist=sqlitedatabase.CheckIfdoctorExists(str_spinner_value,str_product_id);
                                    if(!doctorexist) {
                                        sqlitedatabase.insert_fav(String.valueOf(last_id), str_cat_id, str_product_id, str_composition, str_name, str_img_path);
                                        Toast.makeText(ProductDetailActivity.this, "Successfully Added", Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        Toast.makeText(ProductDetailActivity.this, "Doctor Already Added", Toast.LENGTH_SHORT).show();
                                    }
                                    }
                            }
                            else{
                                // First doctor ever: the typed name is stored with id "1", and the
                                // favourite uses the same id.
                                if(doctor_count==0){
                                    last_id=sqlitedatabase.insert_doctor("1",str_entered_dr_name,str_cat_id,str_product_id,str_composition,str_name,str_img_path);
                                      sqlitedatabase.insert_fav("1",str_cat_id,str_product_id,str_composition,str_name,str_img_path);
                                        Toast.makeText(ProductDetailActivity.this, "Successfully Added", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    // A typed name that is already saved is reused; only a new
                                    // name creates a doctor row.
                                    boolean doctornameexists=sqlitedatabase.CheckIfdoctornameExists(str_entered_dr_name);
                                      if(doctornameexists){
                                          boolean doctorexist=sqlitedatabase.CheckIfdoctorExists(str_entered_dr_name,str_product_id);
                                          if(doctorexist){
                                              Toast.makeText(ProductDetailActivity.this, "Doctor Already Added", Toast.LENGTH_SHORT).show();
                                          }
                                          else {
                                              // The favourite must be filed under the existing
                                              // doctor's stored id, not the spinner's last_id, so
                                              // it is looked up by name.
                                              last_id=sqlitedatabase.getdocID(str_entered_dr_name);
                                              sqlitedatabase.insert_fav(String.valueOf(last_id), str_cat_id, str_product_id, str_composition, str_name, str_img_path);
                                              Toast.makeText(ProductDetailActivity.this, "Successfully Added", Toast.LENGTH_SHORT).show();
                                          }

                                      }
                                      else {
                                          // The new doctor's id is the table's last id plus one,
                                          // for example 4 when the last is 3. The value
                                          // insert_doctor returns then becomes the id given to the
                                          // favourite row.
                                          last_id=sqlitedatabase.getLastId()+ 1;
                                          last_id=sqlitedatabase.insert_doctor(String.valueOf(last_id),str_entered_dr_name,str_cat_id,str_product_id,str_composition,str_name,str_img_path);
                                          sqlitedatabase.insert_fav(String.valueOf(last_id),str_cat_id,str_product_id,str_composition,str_name,str_img_path);
                                          Toast.makeText(ProductDetailActivity.this, "Successfully Added", Toast.LENGTH_SHORT).show();
                                      }
                                }
                            }
                            // Reached after every branch except the empty-input toast, including
                            // "Doctor Already Added", so those toasts close the dialog too.
                            alertDialog.dismiss();
                        }
                    }
                });


            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(new VisualFragment(), "Visual");
        adapter.addFrag(new PriceListFragment(), "Price List");
        adapter.addFrag(new PhotoFragment(), "Photo");
        adapter.addFrag(new ProfileFragment(), "Profile");

        viewPager.setAdapter(adapter);
    }

    /**
     * Serves page fragments and their tab titles from two parallel lists kept in step by addFrag.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position comes from the pager and must be below getCount(), or the list throws.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together so that a fragment and its title share the same index.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Read by a TabLayout linked to the pager to label the tab at this position.
            return mFragmentTitleList.get(position);

        }
    }
}
