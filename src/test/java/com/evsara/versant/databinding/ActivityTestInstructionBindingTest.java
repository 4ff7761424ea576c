package com.evsara.versant.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evsara.versant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTestInstructionBindingTest {
    @Test
    public void bindingHoldsTheViewsOfItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext());
        ActivityTestInstructionBinding binding = ActivityTestInstructionBinding.inflate(inflater);
        View root = binding.getRoot();

        assertEquals(ActivityTestInstructionBindingImpl.class, binding.getClass());
        assertSame(root, binding.activityRoot);
        assertSame(root.findViewById(R.id.header), binding.header);
        assertSame(root.findViewById(R.id.nav_back), binding.navBack);
        assertSame(root.findViewById(R.id.header_title), binding.headerTitle);
        assertSame(root.findViewById(R.id.header_divider), binding.headerDivider);
        assertSame(root.findViewById(R.id.pager), binding.pager);
        assertSame(root.findViewById(R.id.next), binding.next);
        assertEquals("Next", binding.next.getText().toString());
        // the binding takes the layout tag off its root and registers itself there
        assertEquals(null, root.getTag());
        assertSame(binding, root.getTag(androidx.databinding.library.R.id.dataBinding));
    }
}
